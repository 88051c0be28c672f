// Stand-in for a renamed copy of TokenAutoComplete's token view (com.tokenautocomplete, on the class
// path under its own name): the token listener (minified name) the compose screen's holder
// implements, with no callbacks of its own.
package com.autocompleteview;

public class TokenCompleteTextView {

    public interface f_2 {
    }
}
