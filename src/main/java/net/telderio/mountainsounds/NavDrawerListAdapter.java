package net.telderio.mountainsounds;

/**
 * The player's drawer list adapter. MainActivity only declares a field of it and has no drawer.
 */
public class NavDrawerListAdapter {
}
