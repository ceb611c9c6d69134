// Stands in for the app's local MagicIndicator module (magicindicator.*): PositionData, where one tab title lies
// in its navigator (what an indicator follows).
package magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
