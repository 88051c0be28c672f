// Stand-in for the Smaato (SOMA) SDK, which no registry serves: the format of a mediated ad.
package com.smaato.soma.mediation;

public enum CSMAdFormat {
    UNDEFINED
}
