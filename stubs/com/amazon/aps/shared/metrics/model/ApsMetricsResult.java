// Stand-in for the Amazon APS SDK, which no registry serves: the outcome a metrics event records.
package com.amazon.aps.shared.metrics.model;

public enum ApsMetricsResult {
    Success, Failure
}
