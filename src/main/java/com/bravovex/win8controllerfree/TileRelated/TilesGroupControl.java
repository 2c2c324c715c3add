/*
 * Shows one TileGroup: its title, edit and delete buttons when the group is custom, and its tiles
 * packed into columns. For built-in groups the buttons are hidden and tile long clicks are not
 * wired. Three specific group IDs also show the textView_TilesGroup_OnlyInPaid label. Button and
 * tile events go to listeners set from outside, which are read only when an event occurs, so they
 * may be set after SetTileGroup.
 */
package com.bravovex.win8controllerfree.TileRelated;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravovex.win8controllerfree.R;

import java.util.UUID;

public class TilesGroupControl extends LinearLayout {
	boolean isBuiltin;
	TileGroup tileGroup;
	
	OnTileGroupItemClickListener buttonEditClickListener;
	OnTileGroupItemClickListener buttonDeleteClickListener;
	OnTileClickListener onTileClickListener;
	OnTileClickListener onTileLongClickListener;
	
	public TilesGroupControl(Context context) {
		super(context);
		inflate(context, R.layout.tilesgroup, this);
	}
	
    public TilesGroupControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.tilesgroup, this);
    }

    public void SetTileGroup(TileGroup tgroup, boolean builtin){
    	// A null group is ignored and leaves the control blank.
    	if (tgroup != null){
	    	this.tileGroup = tgroup;
	    	// Stored before GenerateTiles runs below, which reads it to decide whether tiles get a
	    	// long-click callback.
	    	this.isBuiltin = builtin;
	    	
	    	TextView tv = (TextView) this.findViewById(R.id.textView_TilesGroup_GroupTitle);
	    	tv.setText(tgroup.Title);
	    	
	    	Button buttonEdit = (Button) this.findViewById(R.id.button_TilesGroup_Edit);
	    	Button buttonDelete = (Button) this.findViewById(R.id.button_TilesGroup_Delete);
	    	if (builtin == true){
	    		buttonEdit.setVisibility(View.GONE);
	    		buttonDelete.setVisibility(View.GONE);
	    		// The IDs are compared as UUID values, so the letter case in these strings does
	    		// not matter.
	    		if (tgroup.ID.equals(UUID.fromString("1309F410-8402-4115-AA23-039218157E8E")) || 
	    				tgroup.ID.equals(UUID.fromString("80D1B897-60D1-4266-A200-9E5E4FEE430C")) ||
	    				tgroup.ID.equals(UUID.fromString("26E8749A-D2AC-4A51-9AF4-3D1A9664074F"))){
	    			TextView tvOnlyInPaid = (TextView)this.findViewById(R.id.textView_TilesGroup_OnlyInPaid);
		    		tvOnlyInPaid.setVisibility(View.VISIBLE);
	    		}
	    	}
	    	else{
	    		buttonEdit.setVisibility(View.VISIBLE);
	    		buttonDelete.setVisibility(View.VISIBLE);
	    		
	    		buttonEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onEditButtonClicked();
					}
				});
	    		
	    		buttonDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onDeleteButtonClicked();
					}
				});
	    	}
	    	
	    	this.GenerateTiles(tgroup);
    	}
    }
    /**
     * Lays tiles out in vertical columns of three equal rows (weight sum 3). yIndex counts the
     * rows filled in the current column. A width-2 tile fills a row alone, while narrow tiles
     * share a horizontal row that counts once the second joins it. Example with widths 2,1,1,2,1:
     * the first tile opens column one as row 1, the next two share row 2 and the fourth fills row
     * 3. yIndex is then 3, so the fifth resets it to 0 and opens column two.
     */
    public void GenerateTiles(TileGroup tileGroup){
    	LinearLayout layoutTiles = (LinearLayout) this.findViewById(R.id.linearLayout_TilesGroup_TilesSection);
    	layoutTiles.removeAllViews();
    	
    	LinearLayout layoutToAddTiles = null; 
    	int yIndex = 0;
    	LinearLayout layoutSmallTiles = null;//Has at most two small tiles.
    	for (int sayac = 0; sayac < tileGroup.Tiles.size(); sayac++) {
    		Tile currentTile = tileGroup.Tiles.get(sayac);
    		
    		// A new column starts only when the count wraps to 0 and no half-filled row of narrow
    		// tiles is waiting; otherwise tiles keep going into the current column.
    		if (yIndex > 2)
    			yIndex = 0;
    		
    		if (yIndex == 0 && layoutSmallTiles == null){
    			
    			//Create new row
    			layoutToAddTiles = new LinearLayout(this.getContext());
        		LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        		lpp.setMargins(4, 5, 6, 5);
        		layoutToAddTiles.setLayoutParams(lpp);
        		layoutToAddTiles.setWeightSum(3.0f);
        		layoutToAddTiles.setOrientation(LinearLayout.VERTICAL);
    			layoutTiles.addView(layoutToAddTiles);
    		}
    				
    		// With a single narrow tile waiting, a wide tile still goes below it, and the next
    		// narrow tile joins the waiting row. For example, widths 1,2,1 fill rows 1 and 2 of
    		// one column.
    		if (currentTile.Width == 2)
    			yIndex++;	
    		
    		//Tile oluştur.
    		View layoutTile;
    		if (currentTile.EmptyTile){
    			layoutTile = new LinearLayout(this.getContext());
    			// Height 0 with weight 1 makes an empty tile take its share of the column purely
    			// by weight. It is a plain image, so it gets no click handling.
    			LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1.0f);
        		lpp.setMargins(3, 3, 3, 3);
        		layoutTile.setLayoutParams(lpp);
        		ImageView img = new ImageView(this.getContext());
        		img.setImageResource(R.drawable.emptytile);
        		((LinearLayout) layoutTile).addView(img);
    		}
    		else {
    			layoutTile = new TileButton(this.getContext());
    			LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        		lpp.setMargins(3, 3, 2, 3);
        		layoutTile.setLayoutParams(lpp);
        		
        		((TileButton)layoutTile).SetTile(currentTile);
    			
    			((TileButton)layoutTile).SetOnTileClickListener(new OnTileClickListener() {
					@Override
					public void OnClick(Tile tile) {
						onTileClicked(tile);
					}
				});
    			
    			// Built-in tiles get no long-click listener, so a long press on them reaches no
    			// callback.
    			if (isBuiltin == false){
    				((TileButton)layoutTile).SetOnTileLongClickListener(new OnTileClickListener() {
						@Override
						public void OnClick(Tile tile) {
							onTileLongClicked(tile);
						}
					});
    			}
    		}
    		
    		if (currentTile.Width == 2){
    			layoutToAddTiles.addView(layoutTile);
    		}
    		else{
    			boolean secondSmall = false;
    			if (layoutSmallTiles == null){
	    			layoutSmallTiles = new LinearLayout(this.getContext());
	    			LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	    			layoutSmallTiles.setLayoutParams(lpt);
	    			layoutSmallTiles.setOrientation(LinearLayout.HORIZONTAL);
	    			layoutToAddTiles.addView(layoutSmallTiles);
    			}
	    		else
	    			secondSmall = true;
    			layoutSmallTiles.addView(layoutTile);
    			// The second narrow tile completes the row. The holder is cleared so the next
    			// narrow tile opens a new row, and the row now counts as filled.
    			if (secondSmall){
	    			layoutSmallTiles = null;
	    			yIndex++;
    			}
    		}
    	}
    		
    }
    public void SetOnButtonEditClickListener(OnTileGroupItemClickListener listener){
    	this.buttonEditClickListener = listener;
    }
    public void SetOnButtonDeleteClickListener(OnTileGroupItemClickListener listener){
    	this.buttonDeleteClickListener = listener;
    }
    public void SetOnTileClickListener(OnTileClickListener listener){
    	this.onTileClickListener = listener;
    }
    public void SetOnTileLongClickListener(OnTileClickListener listener){
    	this.onTileLongClickListener = listener;
    }
    void onEditButtonClicked(){
    	if (this.buttonEditClickListener != null)
    		this.buttonEditClickListener.OnClick(this.tileGroup);
    }
    void onDeleteButtonClicked(){
    	if (this.buttonDeleteClickListener != null)
    		this.buttonDeleteClickListener.OnClick(this.tileGroup);
    }
    void onTileClicked(Tile tile){
    	if (this.onTileClickListener != null)
    		this.onTileClickListener.OnClick(tile);
    }
    void onTileLongClicked(Tile tile){
    	if (this.onTileLongClickListener != null)
    		this.onTileLongClickListener.OnClick(tile);
    }
}
