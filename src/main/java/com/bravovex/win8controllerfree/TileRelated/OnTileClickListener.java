/*
 * Callback handed the Tile that was clicked or long-clicked.
 */
package com.bravovex.win8controllerfree.TileRelated;

public interface OnTileClickListener {
	void OnClick(Tile tile);
}
