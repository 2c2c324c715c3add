/*
 * Lets the user create or edit one custom tile in a tile group. onCreate reads the group index,
 * and for editing also a tile index, from the intent extras, then fills the form from that tile or
 * with defaults. Background colour and icon are picked in separate screens started for a result
 * with request codes 1 and 2. onActivityResult stores the picks in the selected* fields, and every
 * change refreshes the preview. OK copies the form into currentTile, adds the tile to its group if
 * the group does not already hold it, and writes all custom tiles through DBFunctions before
 * closing.
 */
package com.bravovex.win8controllerfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravovex.win8controllerfree.TileRelated.Tile;

import java.io.IOException;
import java.util.UUID;

public class AddCustomTileScreenActivity extends Activity {
	CheckBox checkbox_AskConfirmation;
	CheckBox checkbox_ShowIcon;
	CheckBox checkbox_ShowKeyboard;
	CheckBox checkbox_ShowTitle;
	EditText edittext_Title;
	View layoutBackgroundColor;
	Button buttonIcon;
	RadioButton radiobutton_KeyboardType_Number;
	RadioButton radiobutton_KeyboardType_Text;
	RadioButton radiobutton_KeyboardType_URL;
	
	LinearLayout layoutTilePreview;
	ImageView imageTileIcon;
	TextView textTileTitle;
	
	/**
	 * Icon taken from app resources. Any value above 0 outranks customIconBitmap in both the icon
	 * button and UpdatePreview.
	 */
	int selectedIconResID = 0;
	/**
	 * Image icon URI passed to the tile on save. It is cleared together with selectedIconResID
	 * before each icon result, so a pick sets at most one of the two.
	 */
	String selectedIconUri = "";
	/**
	 * Bitmap decoded from a URI icon, kept only for display. The tile itself stores the URI.
	 */
	Bitmap customIconBitmap;
	
	int selectedColor;
	
	/**
	 * The existing tile being edited, or a new one. It is written only in SaveTile, so Cancel
	 * leaves the stored tile unchanged.
	 */
	Tile currentTile;
	
	/**
	 * Positions in Globals.CustomTiles and in that group's Tiles list, read from the intent
	 * extras.
	 */
	int tileGroupIndex;
	int tileIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.newcustomtilescreen);
		
		layoutTilePreview = (LinearLayout) findViewById(R.id.linearLayout_AddCustomTile_TileButtonLayout);
		imageTileIcon = (ImageView) findViewById(R.id.imageView_AddCustomTile_TileButtonLayout);
		textTileTitle = (TextView) findViewById(R.id.textView_AddCustomTile_TileButtonLayout);
		
		checkbox_AskConfirmation = (CheckBox) findViewById(R.id.checkbox_AddCustomTile_AskConfirmation);
		checkbox_ShowIcon = (CheckBox) findViewById(R.id.checkbox_AddCustomTile_ShowIcon);
		checkbox_ShowKeyboard = (CheckBox) findViewById(R.id.checkbox_AddCustomTile_ShowKeyboard);
		checkbox_ShowTitle = (CheckBox) findViewById(R.id.checkbox_AddCustomTile_ShowTitle);
		edittext_Title = (EditText) findViewById(R.id.edittext_AddCustomTile_Title);
		
		layoutBackgroundColor = findViewById(R.id.layout_AddCustomTile_BackColor);
		buttonIcon = (Button) findViewById(R.id.button_AddCustomTile_Icon);
		radiobutton_KeyboardType_Number = (RadioButton) findViewById(R.id.radiobutton_AddCustomTile_KeyboardType_Number);
		radiobutton_KeyboardType_Text = (RadioButton) findViewById(R.id.radiobutton_AddCustomTile_KeyboardType_Text);
		radiobutton_KeyboardType_URL = (RadioButton) findViewById(R.id.radiobutton_AddCustomTile_KeyboardType_URL);
		
		// Defaults are set before InitValues, so a new tile's preview and an OK with no picks both
		// get this icon and colour.
		selectedIconResID = R.drawable.customtile_computer;
		selectedColor = Color.parseColor("#0094FF");
		
		SetListeners();
		
		// Without a group index there is nothing to add the tile to, so the screen closes at once.
		if (this.getIntent().hasExtra("tilegroupindex")){
			tileGroupIndex = this.getIntent().getExtras().getInt("tilegroupindex");
			if (this.getIntent().hasExtra("tileindex")){ // EDITING
				tileIndex = this.getIntent().getExtras().getInt("tileindex");
				currentTile = Globals.CustomTiles.get(tileGroupIndex).Tiles.get(tileIndex);
				InitValues();
			} else{ // ADDING NEW
				// InitValues runs while currentTile is still null, so the form gets its defaults.
				// The new tile with a random UUID is made afterwards.
				InitValues();
				currentTile = new Tile();
				currentTile.ID = UUID.randomUUID();
				currentTile.TileGroupID = Globals.CustomTiles.get(tileGroupIndex).ID;
			}
		} else{
			finish();
		}
	}

	void SetListeners(){
		edittext_Title.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Refreshes the preview on each keystroke, so the preview title follows the edit
				// box.
				UpdatePreview();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		layoutBackgroundColor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BackColorClicked();
			}
		});
		
	    checkbox_ShowIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				UpdatePreview();
			}
		});
	    
	    checkbox_ShowTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				UpdatePreview();
			}
		});
	}
	
	/**
	 * Changes only the resource icon and the preview. It does not touch buttonIcon or
	 * selectedIconUri.
	 */
	public void IconChanged(int newIconResId){
		selectedIconResID = newIconResId;
		UpdatePreview();
	}
	
	public void selectIconClicked(View v){
		Intent in = new Intent(this, IconSelectorScreenActivity.class);
		// Request code 2 is what onActivityResult uses to treat the reply as an icon pick.
		startActivityForResult(in, 2);
	}
	
	@SuppressWarnings("deprecation")
	void InitValues(){
		if (currentTile != null){
			edittext_Title.setText(currentTile.Title);
			// A resource icon wins over a custom image. If the tile has neither, the button keeps
			// its layout background.
			if (currentTile.IconResourceID > 0)
				buttonIcon.setBackgroundResource(currentTile.IconResourceID);
			else if (currentTile.HasCustomIcon() == true){
				customIconBitmap = currentTile.GetCustomIcon();
				buttonIcon.setBackgroundDrawable(new BitmapDrawable(currentTile.GetCustomIcon()));
			}
			
			// Copies the tile's icon and colour into the selected fields, so saving without new
			// picks writes back the same values.
			selectedIconResID = currentTile.IconResourceID;
			selectedIconUri = currentTile.GetIconUri();
			layoutBackgroundColor.setBackgroundColor(currentTile.BackgroundColor);
			selectedColor = currentTile.BackgroundColor;
			checkbox_AskConfirmation.setChecked(currentTile.AskForConfirmationBeforeAction);
			checkbox_ShowIcon.setChecked(currentTile.ShowIcon);
			checkbox_ShowKeyboard.setChecked(currentTile.ShowKeyboardAfterAction);
			checkbox_ShowTitle.setChecked(currentTile.ShowTitle);
			
			String keybType = currentTile.GetKeyboardInputTypeAsText();
			// A keyboard type that is missing or unknown falls back to Text.
			if ("Text".equals(keybType))
				radiobutton_KeyboardType_Text.setChecked(true);
			else if ("Number".equals(keybType))
				radiobutton_KeyboardType_Number.setChecked(true);
			else if ("URL".equals(keybType))
				radiobutton_KeyboardType_URL.setChecked(true);
			else
				radiobutton_KeyboardType_Text.setChecked(true);
			
			
		} else{
			edittext_Title.setText("");
			
			buttonIcon.setBackgroundResource(R.drawable.customtile_computer);
			layoutBackgroundColor.setBackgroundColor(Color.parseColor("#0094FF"));
			
			checkbox_ShowTitle.setChecked(true);
			checkbox_ShowIcon.setChecked(true);
			checkbox_AskConfirmation.setChecked(false);
			checkbox_ShowKeyboard.setChecked(false);
			
			radiobutton_KeyboardType_Text.setChecked(true);
		}
	
		UpdatePreview();
	}
	
	void BackColorClicked(){
		Intent in = new Intent(this, ColorSelectorScreenActivity.class);
		// Request code 1 marks the reply as a colour pick in onActivityResult.
		startActivityForResult(in, 1);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply is read, so a cancelled picker leaves colour, icon and preview as
		// they were.
		if (resultCode == RESULT_OK){
			if (requestCode == 1){
				// If the Color extra is missing, the colour falls back to 0xFF0000FF.
				selectedColor = data.getIntExtra("Color", 0xFF0000FF);
				layoutBackgroundColor.setBackgroundColor(selectedColor);
			}
			else if (requestCode == 2){
				// Both icon sources are reset first. The resource extra is checked before the URI,
				// so if a reply carried both, the resource would win.
				selectedIconResID = 0;
				selectedIconUri = "";
				if (data.hasExtra("IconResID")){
					selectedIconResID = data.getIntExtra("IconResID", R.drawable.customtile_computer);
					buttonIcon.setBackgroundResource(selectedIconResID);
				} else if (data.hasExtra("IconUri")){
					selectedIconUri = data.getStringExtra("IconUri");
					// The image is decoded at a size sampled toward 72x72 rather than at full
					// size.
					customIconBitmap = Misc.DecodeSampledBitmapFromUri(getApplicationContext(), Uri.parse(selectedIconUri), 72, 72);
					buttonIcon.setBackgroundDrawable(new BitmapDrawable(customIconBitmap));
				}					
			}
			
			UpdatePreview();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	void UpdatePreview(){
		layoutTilePreview.setBackgroundColor(selectedColor);
		// Icon priority is resource ID, then bitmap. If neither is set, the image view keeps
		// whatever it showed last.
		if (selectedIconResID > 0)
			imageTileIcon.setImageResource(selectedIconResID);
		else if (customIconBitmap != null)
			imageTileIcon.setImageBitmap(customIconBitmap);
		
		// A hidden icon is made INVISIBLE and still takes its space, while a hidden title below is
		// GONE and frees its space.
		if (checkbox_ShowIcon.isChecked())
			imageTileIcon.setVisibility(View.VISIBLE);
		else
			imageTileIcon.setVisibility(View.INVISIBLE);
		
		textTileTitle.setText(edittext_Title.getText().toString());
		
		if (checkbox_ShowTitle.isChecked())
			textTileTitle.setVisibility(View.VISIBLE);
		else
			textTileTitle.setVisibility(View.GONE);
	}
	
	public void buttonOK_Clicked(View v){
		// SaveTile must run first so the new or changed tile is already in Globals.CustomTiles
		// when they are written.
		SaveTile();
		try {
			// A failed write is only printed, and the screen still returns RESULT_OK.
			DBFunctions.SaveCustomTiles(getApplicationContext());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		setResult(RESULT_OK);
		finish();
	}
	
	public void buttonCancel_Clicked(View v){
		setResult(RESULT_CANCELED);
		finish();
	}
	
	void SaveTile(){
		// Every custom tile is saved as deletable, editable, 2 wide by 1 high and with TileType 0,
		// whatever it held before.
		currentTile.AskForConfirmationBeforeAction = checkbox_AskConfirmation.isChecked();
		currentTile.BackgroundColor = selectedColor;
		currentTile.Deletable = true;
		currentTile.Editable = true;
		currentTile.EmptyTile = false;
		currentTile.Height = 1;
		currentTile.Width = 2;
		currentTile.IconResourceID = selectedIconResID;
		currentTile.SetIconUri(this, selectedIconUri);
		currentTile.ShowIcon = checkbox_ShowIcon.isChecked();
		currentTile.ShowKeyboardAfterAction = checkbox_ShowKeyboard.isChecked();
		
		// If no keyboard radio button is checked, the tile keeps its earlier keyboard type.
		if (radiobutton_KeyboardType_Number.isChecked())
			currentTile.SetKeyboardInputTypeAsText("Number");
		else if (radiobutton_KeyboardType_Text.isChecked())
			currentTile.SetKeyboardInputTypeAsText("Text");
		else if (radiobutton_KeyboardType_URL.isChecked())
			currentTile.SetKeyboardInputTypeAsText("URL");
		
		currentTile.ShowTitle = checkbox_ShowTitle.isChecked();
		currentTile.TileType = 0;
		currentTile.Title = edittext_Title.getText().toString();
		// A new tile joins its group only when it is saved.
		if (!Globals.CustomTiles.get(tileGroupIndex).Tiles.contains(currentTile))
			Globals.CustomTiles.get(tileGroupIndex).AddTileBeforeNewTileButton(currentTile);
	}
}
