/*
 * Mutable holder of a single TextInputLayout reference, null until assigned.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the text input layout whose error and helper texts it shows.
 */
public final class InputFieldHolder {
    public TextInputLayout textInputLayout;
}
