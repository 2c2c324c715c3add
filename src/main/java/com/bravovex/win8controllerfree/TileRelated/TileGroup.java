/*
 * Holds a named, UUID-identified, ordered list of tiles. The tile added by Add_AddNewTileButton is
 * expected to stay last, so that new tiles can be inserted in front of it.
 */
package com.bravovex.win8controllerfree.TileRelated;

import android.graphics.Color;

import com.bravovex.win8controllerfree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TileGroup {
	public UUID ID;
	public String Title;
	public List<Tile> Tiles;
	
	public TileGroup(UUID id, String title){
		this.ID = id;
		this.Title = title;
		this.Tiles = new ArrayList<Tile>();
	}
	
	public void AddTile(Tile tile){
		this.Tiles.add(tile);
	}
	public void AddTileBeforeNewTileButton(Tile tile){
		// Inserts at size minus one. With 3 tiles, the new one goes to index 2 and the former last
		// tile moves to index 3. An empty list just appends.
		if (this.Tiles.size() > 0)
			this.Tiles.add(this.Tiles.size() - 1, tile);
		else
			this.Tiles.add(tile);
	}
	
	public void Add_AddNewTileButton(){
		Tile newtile = new Tile();
		newtile.TileGroupID = this.ID;
		newtile.TileType = 1; //AddNewTile
		newtile.IconResourceID = R.drawable.addnewtile;
		newtile.BackgroundColor = Color.BLACK;
		newtile.Width = 1;
		newtile.Height = 1;
		newtile.Title = "Add new tile";
		newtile.ShowIcon = true;
		newtile.ShowTitle = true;
		newtile.AskForConfirmationBeforeAction = false;
		newtile.Deletable = false;
		newtile.Editable = false;
		newtile.EmptyTile = false;
		newtile.ShowKeyboardAfterAction = false;
		this.AddTile(newtile);
	}
}
