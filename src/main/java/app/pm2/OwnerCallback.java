/*
 * Registers the message fragment as a box-id loader listener; it adds no methods of its own.
 */
package app.pm2;

import app.pm.PmBoxIdLoader;

public final class OwnerCallback implements PmBoxIdLoader.PmBoxListener {

    public final PrivateMessageFragment owner;

    public OwnerCallback(PrivateMessageFragment owner) {this.owner = owner;}

}
