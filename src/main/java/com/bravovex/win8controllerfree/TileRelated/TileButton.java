/*
 * Shows one Tile as a clickable panel inflated from a layout, with the tile's icon, title and
 * background colour. It reports clicks and long clicks, along with that tile, to listeners set
 * from outside. SetTile binds the tile, draws it and installs the view listeners. Clicks therefore
 * reach the tile listeners only after SetTile has run.
 */
package com.bravovex.win8controllerfree.TileRelated;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravovex.win8controllerfree.R;

public class TileButton extends LinearLayout {
	private Tile tile;
	
	OnTileClickListener onTileClickListener;
	OnTileClickListener onTileLongClickListener;
	
	public TileButton(Context context) {
		super(context);
		this.setClickable(true);
		inflate(context, R.layout.tilebuttonlayout, this);
	}
	
    public TileButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
        inflate(context, R.layout.tilebuttonlayout, this);
    }

    /**
     * Called from each SetTile, replacing any view listeners set before.
     */
    void SetListeners(){
    	this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Clicked();
			}
		});
    	
    	this.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				LongClicked();
				// Returning false leaves the long press unconsumed, so the view may still deliver
				// a normal click when the press ends.
				return false;
			}
		});
    	
    	this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Transparent while pressed, and the tile colour on every other event once a tile
				// is set.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					TileButton.this.setBackgroundColor(Color.argb(0, 0, 0, 0));
				else if (tile != null)
					TileButton.this.setBackgroundColor(tile.BackgroundColor);
				
				// Returning false lets the view's own click and long-click handling run after the
				// colour change.
				return false;
			}
		});
    }
    
    public void SetOnTileClickListener(OnTileClickListener listener){
    	this.onTileClickListener = listener;
    }
    
    public void SetOnTileLongClickListener(OnTileClickListener listener){
    	this.onTileLongClickListener = listener;
    }
    
    void Clicked(){
    	// The tile passed on is whatever SetTile stored last, and it can be null.
    	if (this.onTileClickListener != null)
    		this.onTileClickListener.OnClick(this.tile);
    }
    void LongClicked(){
    	if (this.onTileLongClickListener != null)
    		this.onTileLongClickListener.OnClick(this.tile);
    }
    
    public void SetTile(Tile tile){
    	this.tile = tile;
    	this.SetListeners();
    	
    	if (tile != null){
	    	ImageView iv = (ImageView) this.findViewById(R.id.imageView_TileButtonLayout);
	    	// A resource icon takes priority over a custom icon when both are set. A hidden image
	    	// is INVISIBLE and keeps its space, while a hidden title is GONE and frees its space.
	    	if (tile.ShowIcon && tile.IconResourceID > 0){
	    		iv.setImageResource(tile.IconResourceID);
	    		iv.setVisibility(VISIBLE);
	    	}
	    	else if (tile.ShowIcon && tile.HasCustomIcon()){
	    		iv.setImageBitmap(tile.GetCustomIcon());
	    		iv.setVisibility(VISIBLE);
	    	}
	    	else {
	    		iv.setVisibility(INVISIBLE);
	    	}
	    	TextView tv = (TextView) this.findViewById(R.id.textView_TileButtonLayout);
	    	if (tile.ShowTitle){
	    		tv.setText(tile.Title);
	    		tv.setVisibility(VISIBLE);
	    	}
	    	else {
	    		tv.setVisibility(GONE);
	    	}
	    	
	    	this.setBackgroundColor(tile.BackgroundColor);
    	}
    }
    
    public Tile GetTile(){
    	return this.tile;
    }

}
