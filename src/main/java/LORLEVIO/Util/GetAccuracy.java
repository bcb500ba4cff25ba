package LORLEVIO.Util;

/**
 * The page's drawing-accuracy check; no store page creates one.
 */
public class GetAccuracy {
}
