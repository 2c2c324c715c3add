/*
 * Shows all tile groups in two sections, built-in and custom, each backed by a list in Globals
 * that DBFunctions loads on first use. GenerateTiles rebuilds one section with a TilesGroupControl
 * per group. It routes their tile clicks to this control's own listeners and their edit and delete
 * buttons to the dialogs here. Adding, renaming or deleting a custom group changes
 * Globals.CustomTiles, saves it through DBFunctions and regenerates the custom section.
 */
package com.bravovex.win8controllerfree.TileRelated;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravovex.win8controllerfree.DBFunctions;
import com.bravovex.win8controllerfree.Globals;
import com.bravovex.win8controllerfree.R;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParserException;

public class TilesControl extends LinearLayout {
	OnTileClickListener onTileClickListener;
	OnTileClickListener onTileLongClickListener;
	
	public TilesControl(Context context) {
		super(context);
		inflate(context, R.layout.tilescontrollayout, this);
	}
	
    public TilesControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.tilescontrollayout, this);
    }

    void SetListeners(){
    	final View buttonAddNewGroup = this.findViewById(R.id.linearLayout_TilesControl_AddNewGroup);
    	buttonAddNewGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddNewGroupClicked();
			}
		});
    }
    
    public void SetOnTileClickListener(OnTileClickListener listener){
    	this.onTileClickListener = listener;
    }
    
    public void SetOnTileLongClickListener(OnTileClickListener listener){
    	this.onTileLongClickListener = listener;
    }
    
    /**
     * "builtin" selects the built-in section; any other string selects the custom one.
     */
    public void GenerateTiles(String tilesType){
    	LinearLayout layoutToAdd;
    	List<TileGroup> tilesGroupList;
    	boolean builtin;
    	if (tilesType.equals("builtin")){
    		layoutToAdd = (LinearLayout) this.findViewById(R.id.linearLayout_TilesControl_Builtin);
    		builtin = true;
    		// Loads only while the global list is null, then reads the list from Globals, so the
    		// load is relied on to fill it. Load errors are only printed, leaving the list as it
    		// was.
    		if (Globals.BuiltinTiles == null){
				try {
					DBFunctions.GetBuiltinTiles(this.getContext());
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
    		tilesGroupList = Globals.BuiltinTiles;
    	}
    	else {
    		layoutToAdd = (LinearLayout) this.findViewById(R.id.linearLayout_TilesControl_Custom);
    		builtin = false;
    		if (Globals.CustomTiles == null){
				try {
					DBFunctions.GetCustomTiles(this.getContext());
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
    		tilesGroupList = Globals.CustomTiles;
    	}
    	// Clearing first keeps a regenerated section from showing each group twice.
    	layoutToAdd.removeAllViews();
    	
    	
    	// With no list, the section stays empty and the add-group button gets no listener.
    	if (tilesGroupList != null){
	    	for (final TileGroup tg : tilesGroupList) {
	    		TilesGroupControl tileGroupControl = new TilesGroupControl(this.getContext());
	    		// Built-in groups get no edit or delete buttons and no long-click wiring, so the
	    		// delete and edit callbacks fire only for custom groups.
	    		tileGroupControl.SetTileGroup(tg, builtin);
	    		tileGroupControl.SetOnButtonDeleteClickListener(new OnTileGroupItemClickListener() {
					@Override
					public void OnClick(TileGroup tileGroup) {
						tileGroupDeleteClicked(tileGroup);
					}
				});
	    		tileGroupControl.SetOnButtonEditClickListener(new OnTileGroupItemClickListener() {
					@Override
					public void OnClick(TileGroup tileGroup) {
						tileGroupEditClicked(tileGroup);
					}
				});
	    		tileGroupControl.SetOnTileClickListener(new OnTileClickListener() {
					@Override
					public void OnClick(Tile tile) {
						TileClicked(tile);
					}
				});
	    		tileGroupControl.SetOnTileLongClickListener(new OnTileClickListener() {
					@Override
					public void OnClick(Tile tile) {
						TileLongClicked(tile);
					}
				});
	    		layoutToAdd.addView(tileGroupControl);
	    	}
	    	this.SetListeners();
    	}
    }
    
    /**
     * Asks for confirmation; only OK deletes the group, and Cancel does nothing.
     */
    void tileGroupDeleteClicked(final TileGroup tgroup){
    	AlertDialog.Builder alert = new AlertDialog.Builder(this.getContext());

		alert.setTitle("Delete Tile Group");
		alert.setMessage("This will remove the tile group and all of its tiles. Continue?");

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
			TilesControl.this.DeleteGroup(tgroup);
		  }
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		    // Canceled.
		  }
		});

		alert.show();
    }
    void DeleteGroup(TileGroup tgroup){
    	// TileGroup defines no equals, so the group is removed by identity and must be the very
    	// object held in this list.
    	Globals.CustomTiles.remove(tgroup);
    	
    	// The section is redrawn before saving. A save failure is only printed, so the screen can
    	// show a state that was not stored.
    	this.GenerateTiles("custom");
    		
    	try {
			DBFunctions.SaveCustomTiles(this.getContext());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    void tileGroupEditClicked(final TileGroup tgroup){
    	AddEditGroup(tgroup);
    }
    void AddNewGroupClicked(){
    	AddEditGroup(null);
    }
    /**
     * A null group means add; otherwise the field is prefilled with the current title for editing.
     */
    void AddEditGroup(final TileGroup tgroup){
    	AlertDialog.Builder alert = new AlertDialog.Builder(this.getContext());

		alert.setTitle(tgroup == null ? "Add new tile group" : "Edit tile group");
		alert.setMessage("Enter tile group name");

		// Set an EditText view to get user input 
		final EditText input = new EditText(this.getContext());
		if (tgroup != null)
			input.setText(tgroup.Title);
		
		alert.setView(input);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		  // Taken as typed, so an empty or blank name is accepted.
		  String value = input.getText().toString();
		  
		  TilesControl.this.AddEditGroupOKClicked(tgroup, value);
		  
		  }
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		    // Canceled.
		  }
		});

		alert.show();
    }
    void AddEditGroupOKClicked(TileGroup tgroup, String title){
    	// Editing changes the title of the existing object in place. A new group gets a random
    	// UUID and the add-new-tile tile, and goes to the end of the custom list.
    	if (tgroup != null){
    		tgroup.Title = title;
    	}
    	else {
    		TileGroup tg = new TileGroup(UUID.randomUUID(), title);
    		tg.Add_AddNewTileButton();
    		Globals.CustomTiles.add(tg);
    	}
    	
    	try {
			DBFunctions.SaveCustomTiles(this.getContext());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	// Regenerates after saving, rebuilding every custom group control so that the new title or
    	// group appears.
    	this.GenerateTiles("custom");
    }
    
    /**
     * Tile clicks from every group in both sections arrive here.
     */
    void TileClicked(Tile tile){
    	if (this.onTileClickListener != null)
    		this.onTileClickListener.OnClick(tile);
    }

    void TileLongClicked(Tile tile){
    	if (this.onTileLongClickListener != null)
    		this.onTileLongClickListener.OnClick(tile);
    }

}
