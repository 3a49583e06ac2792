package net.telderio.mountainsounds;

/**
 * One sound of the player: its title and the name of its image drawable. The player shows no
 * icon, so the icon is not kept.
 */
public class NavDrawerItem {

	private final String title;
	private final String img;

	public NavDrawerItem(String title, int icon, String img) {
		this.title = title;
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}
}
