package ManageUser;

import java.util.regex.Pattern;

/**
 * Checks the form of an e-mail address (the form saves it trimmed).
 */
public class Emailvalidator {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public boolean validate(String email) {
        // A null address throws here, and spaces around the address never count against the
        // pattern.
        return EMAIL.matcher(email.trim()).matches();
    }
}
