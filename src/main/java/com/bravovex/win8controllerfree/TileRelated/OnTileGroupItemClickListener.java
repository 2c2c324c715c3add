/*
 * Callback handed the TileGroup whose edit or delete button was pressed.
 */
package com.bravovex.win8controllerfree.TileRelated;

public interface OnTileGroupItemClickListener {
	void OnClick(TileGroup tileGroup);
}
