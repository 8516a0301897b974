package unnamed;

/**
 * Told which option of an OptionPickerDialog was chosen, by the option's string resource id.
 */
public interface OptionSelectedListener {

    void onOptionSelected(int optionId);
}
