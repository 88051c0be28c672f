/*
 * Declares suspending bulk insert, clear-all and read-all calls for stacks.
 */
package app.consent.dao

import com.selmemex.mobilesdk.model.Stack

interface StackDao {

    suspend fun insertAll(stacks: List<Stack>)

    suspend fun deleteAll()

    suspend fun getAll(): List<Stack>
}
