/*
 * Holds a nullable name, description and legal description that can be serialized through both
 * kotlinx and java.io. Equality, hashing and string form are built field by field with Apache
 * Commons Lang builders. Two instances match only when all three fields match, with null equal to
 * null.
 */
package com.selmemex.mobilesdk.model

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable
import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder
import org.apache.commons.lang3.builder.ToStringBuilder

@KSerializable
data class Translation(
    val name: String?,
    val description: String?,
    val descriptionLegal: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Translation) return false
        // Destructures the other instance through its generated component functions, in
        // declaration order.
        val (otherName, otherDescription, otherDescriptionLegal) = other
        return EqualsBuilder()
            .append(name, otherName)
            .append(description, otherDescription)
            .append(descriptionLegal, otherDescriptionLegal)
            .isEquals
    }

    /**
     * Hashes the same three fields that equals compares, so equal instances share a hash code.
     */
    override fun hashCode(): Int {
        return HashCodeBuilder()
            .append(name)
            .append(description)
            .append(descriptionLegal)
            .toHashCode()
    }

    override fun toString(): String {
        return ToStringBuilder(this)
            .append("name", name)
            .append("description", description)
            .append("descriptionLegal", descriptionLegal)
            .toString()
    }
}
