/*
 * Drop-down adapter for an email field that suggests full addresses and domain endings. allEmails
 * keeps every entry, where entries starting with "@" are domain endings. The filter matches typed
 * text against allEmails into filteredEmails and remembers the part before "@". publishResults
 * swaps the matches into the adapter, and convertResultToString puts the remembered part back in
 * front of a chosen domain ending.
 */
package app.email;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

public final class EmailAutoCompleteAdapter extends ArrayAdapter<String> {

    public final ArrayList<String> allEmails;
    public final ArrayList<String> filteredEmails;


    public EmailAutoCompleteAdapter(Activity activity, ArrayList<String> emails) {
        super(activity, R.layout.email_autocomplete_dropdown_item, emails);
        // A copy is needed because the list passed to super is cleared and refilled by
        // publishResults, while allEmails must keep the full set.
        allEmails = (ArrayList<String>) emails.clone();
        filteredEmails = new ArrayList<>();
    }

    public final Filter emailFilter = new Filter() {
        // Part typed before the first "@", set in performFiltering and read in
        // convertResultToString.
        public String prefix = "";

        @Override
        public final CharSequence convertResultToString(Object resultValue) {
            if (resultValue.toString().startsWith("@")) {
                return prefix + super.convertResultToString(resultValue);
            }
            return super.convertResultToString(resultValue);
        }

        @Override
        public final FilterResults performFiltering(CharSequence term) {
            String enteredText = (term == null) ? "" : term.toString();
            filteredEmails.clear();
            // Empty input lists only full addresses, never "@" endings.
            if (enteredText.length() == 0) {
                for (String currentItem : allEmails) {
                    if (!currentItem.startsWith("@"))
                        filteredEmails.add(currentItem);
                }
            } else {
                // Full entries match by prefix, with case taken into account.
                if (!enteredText.startsWith("@")) {
                    for (String currentItem : allEmails) {
                        if (currentItem.startsWith(enteredText))
                            filteredEmails.add(currentItem);
                    }
                }

                // Only the text from the first "@" on is matched, ignoring case, so "user@EX"
                // still offers "@example.com".
                if (enteredText.contains("@")) {
                    prefix = enteredText.substring(0, enteredText.indexOf("@"));
                    String domainPart = enteredText.substring(enteredText.indexOf("@"));

                    for (String currentItem : allEmails) {
                        if (currentItem.toLowerCase().startsWith(domainPart.toLowerCase()))
                            filteredEmails.add(currentItem);
                    }
                }

                // A single match already contained in the input is dropped, so a finished address
                // shows no suggestion.
                if (filteredEmails.size() == 1 && enteredText.contains(filteredEmails.get(0))) {
                    filteredEmails.remove(0);
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredEmails;
            filterResults.count = filteredEmails.size();

            return filterResults;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<String> filteredEmail = (ArrayList<String>) results.values;
            // With zero matches the previous suggestions stay on screen.
            if (results.count > 0) {
                clear();
                try {
                    for (int i = 0; i < filteredEmail.size(); i++) {
                        add(filteredEmail.get(i));
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                }

            }
        }
    };


    @Override
    public final Filter getFilter() {
        return emailFilter;
    }
}
