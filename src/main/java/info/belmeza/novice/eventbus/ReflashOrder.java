/*
 * Has no fields, so an instance conveys nothing beyond its class.
 */
package info.belmeza.novice.eventbus;

public class ReflashOrder {
}
