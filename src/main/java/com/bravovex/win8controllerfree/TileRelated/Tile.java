/*
 * Holds the settings of one tile as public fields, plus three private values behind accessors. The
 * keyboard input type is stored as Android InputType flags and exchanged with callers as one of
 * the labels Text, Number or URL. The custom icon is a bitmap that the tile decodes and owns
 * whenever an icon URI is set.
 */
package com.bravovex.win8controllerfree.TileRelated;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;

import com.bravovex.win8controllerfree.Misc;

import java.util.UUID;

public class Tile {
	public UUID ID;
	public UUID TileGroupID;
	public byte TileType; //1: ADDNEWTILE
	public byte IDAsByte;
	
	public int BackgroundColor;
	//Icon
	public int IconResourceID; //If it is 0, there is no resource icon.
	/**
	 * Starts at 0, which matches no case in GetKeyboardInputTypeAsText, so a fresh tile reports
	 * Text.
	 */
	private int keyboardInputType;
	private String iconUri;
	private Bitmap customIcon;
	//Width of a tile can be 1 or 2. If it is 2, it takes two small tiles.
	public int Width;
	public int Height;
	public String Title;
	public boolean ShowIcon;
	public boolean ShowTitle;
	public boolean AskForConfirmationBeforeAction;
	public boolean ShowKeyboardAfterAction;
	public boolean Deletable;
	public boolean Editable;
	public boolean EmptyTile;
	
	public Tile() {
		
	}
	
	public int GetKeyboardInputType(){
		return this.keyboardInputType;
	}

	public String GetKeyboardInputTypeAsText(){
		String keyboardInputTypeStr = "Text";
		
	    switch(this.keyboardInputType){
	    case InputType.TYPE_CLASS_TEXT:
	    	keyboardInputTypeStr = "Text";
	    	break;
	    case InputType.TYPE_CLASS_NUMBER:
	    	keyboardInputTypeStr = "Number";
	    	break;
	    // URL is the text class combined with the URI variation, so both flags must be present for
	    // this case to match.
	    case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI:
	    	keyboardInputTypeStr = "URL";
	    	break;
	    default:
	    	keyboardInputTypeStr = "Text";
	    	break;
	    }
		

		return keyboardInputTypeStr;
	}
	
	/**
	 * The comparison is case-sensitive; null or any other string falls back to plain text.
	 */
	public void SetKeyboardInputTypeAsText(String value){
		if ("Text".equals(value))
			this.keyboardInputType = InputType.TYPE_CLASS_TEXT;
		else if ("Number".equals(value))
			this.keyboardInputType = InputType.TYPE_CLASS_NUMBER;
		else if ("URL".equals(value))
			this.keyboardInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
		else
			this.keyboardInputType = InputType.TYPE_CLASS_TEXT;
	}
	
	public void SetIconUri(Context context, String uri){
		this.iconUri = uri;
		// The previous bitmap is recycled before it is replaced, so a bitmap obtained earlier from
		// GetCustomIcon must not be drawn after the URI changes.
		if (this.customIcon != null){
			this.customIcon.recycle();
			this.customIcon = null;
		}
		// A null or empty URI leaves the tile with no custom icon, so HasCustomIcon then returns
		// false.
		if(iconUri != null && !"".equals(iconUri)){
			this.customIcon = Misc.DecodeSampledBitmapFromUri(context, Uri.parse(this.iconUri), 72, 72);
		}
	}
	public String GetIconUri(){
		return this.iconUri;
	}
	
	public Bitmap GetCustomIcon(){
		return this.customIcon;
	}
	
	public boolean HasCustomIcon(){
		return (this.customIcon != null);
	}
}
