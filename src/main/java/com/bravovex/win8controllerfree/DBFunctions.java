/*
 * Loads tile groups from XML into the shared lists Globals.BuiltinTiles and Globals.CustomTiles,
 * and writes the custom groups back. Built-in groups come from a raw resource and custom groups
 * from the app's private file customtiles.xml. Both loaders hand each TileGroup element to
 * readTileGroup, which builds the Tile objects and fills absent attributes with defaults through
 * the returnX helpers. After a custom load each group gets an extra "Add new tile" tile of type 1,
 * and SaveCustomTiles leaves type 1 tiles out, so a save followed by a load yields one such tile
 * per group.
 */
package com.bravovex.win8controllerfree;

import android.content.Context;
import android.graphics.Color;
import android.util.Xml;

import com.bravovex.win8controllerfree.TileRelated.Tile;
import com.bravovex.win8controllerfree.TileRelated.TileGroup;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DBFunctions {

	public static void GetBuiltinTiles(Context c)
			throws XmlPullParserException, IOException {
		// A fresh list on each call, so loading twice does not duplicate groups.
		Globals.BuiltinTiles = new ArrayList<TileGroup>();
		InputStream is = c.getResources().openRawResource(R.raw.builtintiles);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(is, null);

			// The root's start tag is skipped as not a TileGroup, and readTileGroup consumes each
			// group through its closing tag, so the first END_TAG seen here is the root's and ends
			// the loop.
			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("TileGroup"))
					Globals.BuiltinTiles.add(readTileGroup(parser, c));
			}
		} finally {
			is.close();
		}
	}
	
	public static void GetCustomTiles(Context c)
			throws XmlPullParserException, IOException {
		if (Globals.CustomTiles != null)
			Globals.CustomTiles.clear();

		Globals.CustomTiles = new ArrayList<TileGroup>();
		FileInputStream is;
		// If the file cannot be opened, as before anything has been saved, CustomTiles stays an
		// empty list and no error is raised.
		try {
			is = c.openFileInput("customtiles.xml");
		} catch (Exception e) {
			return;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(is, null);

			while (parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("TileGroup"))
					Globals.CustomTiles.add(readTileGroup(parser, c));
			}
			// Runs after every group is parsed, so each button tile comes after that group's saved
			// tiles.
			AddNewTileButtonTilesToCustomTileGroups();
		} finally {
			is.close();
		}
	}
	
	static void AddNewTileButtonTilesToCustomTileGroups() {
		for (TileGroup tg: Globals.CustomTiles) {
			Tile newtile = new Tile();
			newtile.TileGroupID = tg.ID;
			// Type 1 marks this button tile; SaveCustomTiles skips tiles of this type.
			newtile.TileType = 1;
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
			
			tg.Tiles.add(newtile);
		}
	}

	public static void SaveCustomTiles(Context c)
			throws IllegalArgumentException, IllegalStateException, IOException {

		// MODE_PRIVATE replaces the whole file on each save with the current CustomTiles.
		FileOutputStream fo = c.openFileOutput("customtiles.xml",
				Context.MODE_PRIVATE);
		try {
			XmlSerializer xs = Xml.newSerializer();

			xs.setOutput(fo, "UTF-8");
			xs.startDocument("UTF-8", null);
			xs.startTag(null, "AllTiles");
			for (TileGroup tgroup : Globals.CustomTiles) {
				xs.startTag(null, "TileGroup");

				xs.attribute(null, "ID", tgroup.ID.toString());
				xs.attribute(null, "Title", tgroup.Title);

				for (Tile tile : tgroup.Tiles) {
					if (tile.TileType != 1) {
						xs.startTag(null, "Tile");

						xs.attribute(null, "ID", tile.ID.toString());
						xs.attribute(null, "Title", tile.Title);
						// Booleans are written as "True" or "False", the exact text returnBool
						// reads back as true.
						xs.attribute(null, "ShowTitle",
								(tile.ShowTitle ? "True" : "False"));
						xs.attribute(null, "ShowIcon",
								(tile.ShowIcon ? "True" : "False"));
						xs.attribute(null, "Width", String.valueOf(tile.Width));
						xs.attribute(null, "Height", String.valueOf(tile.Height));
						xs.attribute(null, "IconResourceID",
								String.valueOf(tile.IconResourceID));
						xs.attribute(null, "IconUri", tile.GetIconUri());
						// Every colour keeps all eight hex digits, e.g. Color.BLACK gives
						// "#ff000000", which Color.parseColor reads back.
						xs.attribute(null, "BackgroundColor",
								String.format("#%08x", tile.BackgroundColor));
						xs.attribute(
								null,
								"AskForConfirmationBeforeAction",
								(tile.AskForConfirmationBeforeAction ? "True"
										: "False"));

						xs.attribute(null, "ShowKeyboardAfterAction",
								(tile.ShowKeyboardAfterAction ? "True" : "False"));

						xs.attribute(null, "KeyboardInputScope",
								tile.GetKeyboardInputTypeAsText());

						xs.endTag(null, "Tile");
					}
				}

				xs.endTag(null, "TileGroup");
			}
			xs.endTag(null, "AllTiles");
			xs.endDocument();
			xs.flush();
		} finally {
			fo.close();
		}
	}

	private static TileGroup readTileGroup(XmlPullParser parser, Context c)
			throws IOException, XmlPullParserException {
		String title = parser.getAttributeValue(null, "Title");
		String id = parser.getAttributeValue(null, "ID");

		// A group needs a valid ID attribute: UUID.fromString throws on a missing or malformed
		// value, and that exception leaves the whole load, unlike the per-tile failures caught
		// below.
		TileGroup tileGroupToReturn = new TileGroup(UUID.fromString(id), title);

		parser.require(XmlPullParser.START_TAG, null, "TileGroup");
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG
					&& parser.getName().equals("Tile")) {
				Tile tileToAdd = new Tile();
				try {
					// IDAsByte, Deletable, Editable and EmptyTile are never written by
					// SaveCustomTiles, so saved tiles read back as 0 and false for them.
					tileToAdd.ID = returnUUID(parser.getAttributeValue(null,
							"ID"));
					tileToAdd.IDAsByte = returnByte(parser.getAttributeValue(
							null, "IDAsByte"));
					tileToAdd.Title = returnString(
							parser.getAttributeValue(null, "Title"), "");
					tileToAdd.ShowTitle = returnBool(parser
							.getAttributeValue(null, "ShowTitle"));
					tileToAdd.ShowIcon = returnBool(parser.getAttributeValue(
							null, "ShowIcon"));
					tileToAdd.Width = returnInt(
							parser.getAttributeValue(null, "Width"), 0);
					tileToAdd.Height = returnInt(
							parser.getAttributeValue(null, "Height"), 0);

					// A positive stored resource ID wins; otherwise the icon is looked up by its
					// IconResourceName attribute through getResId.
					int iconResId = returnInt(parser.getAttributeValue(null,
							"IconResourceID"), 0);
					if (iconResId > 0)
						tileToAdd.IconResourceID = iconResId;
					else
						tileToAdd.IconResourceID = getResId(
								returnString(parser.getAttributeValue(null,
										"IconResourceName"), ""), c);

					String iconUri = returnString(
							parser.getAttributeValue(null, "IconUri"), "");
					tileToAdd.SetIconUri(c, iconUri);

					// A missing colour defaults to "#0094FF"; text that Color.parseColor rejects
					// throws and drops this tile.
					tileToAdd.BackgroundColor = Color.parseColor(returnString(
							parser.getAttributeValue(null, "BackgroundColor"),
							"#0094FF"));
					tileToAdd.AskForConfirmationBeforeAction = returnBool(parser
							.getAttributeValue(null,
									"AskForConfirmationBeforeAction"));
					tileToAdd.Deletable = returnBool(parser
							.getAttributeValue(null, "Deletable"));
					tileToAdd.Editable = returnBool(parser
							.getAttributeValue(null, "Editable"));
					tileToAdd.EmptyTile = returnBool(parser
							.getAttributeValue(null, "EmptyTile"));
					tileToAdd.ShowKeyboardAfterAction = returnBool(parser
							.getAttributeValue(null, "ShowKeyboardAfterAction"));
					tileToAdd.TileGroupID = tileGroupToReturn.ID;
					tileToAdd.SetKeyboardInputTypeAsText(returnString(parser
							.getAttributeValue(null, "KeyboardInputScope"), ""));

					tileGroupToReturn.AddTile(tileToAdd);
				} catch (Exception e) {
				} // tiles that fail to parse are skipped
				// Tile elements are read as empty, so this next() consumes the tile's own END_TAG
				// and the loop test then stops only at the group's closing tag.
				parser.next();
			}
		}

		return tileGroupToReturn;
	}

	/**
	 * Only the exact text "True" is true; null, "true" or anything else gives false.
	 */
	static boolean returnBool(String v) {
		if (v == null)
			return false;
		else if (v.equals("True"))
			return true;
		else
			return false;
	}

	/**
	 * Byte.parseByte throws NumberFormatException on non-numeric text or values outside -128..127,
	 * e.g. "200".
	 */
	static byte returnByte(String v) {
		if (v == null)
			return 0;
		else
			return Byte.parseByte(v);
	}

	static UUID returnUUID(String v) {
		if (v == null)
			return null;
		else
			return UUID.fromString(v);
	}

	static String returnString(String v, String Default) {
		if (v == null)
			return Default;
		else
			return v;
	}

	/**
	 * Integer.parseInt throws on malformed text, which the caller's catch turns into a skipped
	 * tile.
	 */
	static int returnInt(String v, int Default) {
		if (v == null)
			return Default;
		else
			return Integer.parseInt(v);
	}

	@SuppressWarnings("unused")
	private static String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// Returns the element's text and moves to the following tag, or an empty string if the
		// next event is not text.
		String result = "";
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}

	/**
	 * getIdentifier returns 0 when no drawable has that name; -1 remains only if the lookup itself
	 * throws.
	 */
	static int getResId(String drawableName, Context c) {

		int resId = -1;

		try {
			resId = c.getResources().getIdentifier(drawableName, "drawable",
					c.getPackageName());
		} catch (Exception e) {
		}
		return resId;
	}
}
