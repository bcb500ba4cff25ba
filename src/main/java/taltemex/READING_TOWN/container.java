/*
 * Subclass of ContainerActivity that adds nothing of its own.
 */
package taltemex.READING_TOWN;

public class container extends ContainerActivity {
	
}
