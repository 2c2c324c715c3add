package com.bravovex.win8controllerfree.TileRelated;

/**
 * Receives the group whose tiles changed.
 */
public interface OnTileGroupChangedListener {
	//Occurs when user tiles are changed.
	void OnChanged(TileGroup tilegroup);
}
