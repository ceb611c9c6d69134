package info.belmeza.novice.eventbus.company;

import java.util.ArrayList;

/**
 * The position codes chosen in LivePositionActivity, posted with event code 28.
 */
public class PosCodeList {

    public ArrayList<String> posCodes;
}
