/*
 * Mutable pair of public province and city strings, both null until assigned.
 */
package info.belmeza.novice.eventbus;

public class ReflashAddress {
    public String province;
    public String city;


}
