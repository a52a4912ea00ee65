/*
 * Singleton that turns stored preference strings into numeric codes: a difficulty level and a list
 * of detection action types.
 */
package library.cdpdata.com.cdplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import library.cdpdata.com.cdplibrary.R;

public enum Settings {

    INSTANCE;

    private Settings() {

    }


    public int getComplexity(Context context, SharedPreferences sharedPreferences) {
        // Falls back to the normal label, so a missing key yields 2; a stored value matching none
        // of the four labels yields -1.
        String complexity = sharedPreferences.getString("comlexity", context.getString(R.string.normal));

        if (context.getString(R.string.easy).equals(complexity)) {
            return 1;
        } else if (context.getString(R.string.normal).equals(complexity)) {
            return 2;
        } else if (context.getString(R.string.hard).equals(complexity)) {
            return 3;
        } else if (context.getString(R.string.hell).equals(complexity)) {
            return 4;
        }

        return -1;
    }


    public int[] getDetectTypes(Context context, SharedPreferences sharedPreferences) {
        String detectList = sharedPreferences.getString("detectList", 	"BLINK MOUTH NOD YAW");

        // Splits on runs of whitespace; a leading space produces an empty first token, and an
        // empty string produces one empty token.
        String[] detectStr = detectList.split("\\s+");
        int[] result = new int[detectStr.length];
        // Tokens matching no label keep the array's default 0, the same code as blink.
        for (int i=0;i < detectStr.length;i++) {
            if(context.getString(R.string.blink).equals(detectStr[i])) {
                result[i] =  0;
            }else if(context.getString(R.string.mouth).equals(detectStr[i])) {
                result[i] = 1;
            }else if(context.getString(R.string.yaw).equals(detectStr[i])) {
                result[i] = 2;
            }else if(context.getString(R.string.nod).equals(detectStr[i])) {
                result[i] = 3;
            }
        }

        return result;
    }
}
