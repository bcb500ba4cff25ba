/*
 * Only state can change after construction; the other four values are fixed by the constructor.
 */
package LORLEVIO.Layer;

/**
 * One row of the store's status table: a book's product id, name, row id, state (1 BUY,
 * 2 DOWNLOAD, 3 PLAY) and page.
 */
public class PageData {

	private String productId;
	private String name;
	private int id;
	private int state;
	private int page;

	public PageData(String productId, String name, int id, int state, int page) {
		this.productId = productId;
		this.name = name;
		this.id = id;
		this.state = state;
		this.page = page;
	}

	public String getProductId() {
		return productId;
	}

	public int getId() {
		return id;
	}

	public int getState() {
		return state;
	}

	/**
	 * There is no range check, so any int is stored, not only 1 to 3.
	 */
	public void setState(int state) {
		this.state = state;
	}
}
