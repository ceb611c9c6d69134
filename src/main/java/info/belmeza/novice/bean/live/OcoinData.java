/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package info.belmeza.novice.bean.live;

public class OcoinData {

}
