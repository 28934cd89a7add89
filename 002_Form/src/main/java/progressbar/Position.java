/*
 * Snaps an integer, in practice a mouse x offset inside the progress bar, to a percentage in steps
 * of five. Values from 4 to 100 are rounded up to the next multiple of five, 2 and 3 give 0,
 * anything above 100 is capped at 100, and every other value, including 0, 1 and negatives, gives
 * 0.
 */
package progressbar;

public class Position {

    /**
     * The method keeps no state, so callers may create a fresh instance on every use, as
     * ProgressWindow does.
     */
    public int getPosition(int pos) {
        int position = 0;
        switch (pos) {
            // 2 and 3 map to 0, the same result as the default branch gives for 0, 1 and
            // negatives.
            case 2:
            case 3:
                position = 0;
                break;
            // From 4 upward each group rounds up to its highest member. For example, 37 lands in
            // the 36 to 40 group and returns 40, and 4 returns 5.
            case 4:
            case 5:
                position = 5;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                position = 10;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                position = 15;
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                position = 20;
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                position = 25;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                position = 30;
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                position = 35;
                break;
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                position = 40;
                break;
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
                position = 45;
                break;
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
                position = 50;
                break;
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                position = 55;
                break;
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
                position = 60;
                break;
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
                position = 65;
                break;
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
                position = 70;
                break;
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
                position = 75;
                break;
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
                position = 80;
                break;
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
                position = 85;
                break;
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
                position = 90;
                break;
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
                position = 95;
                break;
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
                position = 100;
                break;
            // Reached for values below 2 and above 100. Only the upper side changes the result,
            // from the initial 0 to 100.
            default:
                // For example, 104 returns 100, while -3 keeps the initial 0.
                if (pos > 100) {
                    position = 100;
                }
                break;
        }
        return position;
    }
}
