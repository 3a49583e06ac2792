package net.telderio.mountainsounds;

/**
 * One sound of the player: its title, its icon and the name of its image drawable.
 */
public class NavDrawerItem {

	private final String title;
	private final int icon;
	private final String img;

	public NavDrawerItem(String title, int icon, String img) {
		this.title = title;
		this.icon = icon;
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}
}
