/*
 * Callback contract for observers told when the session is cleared or changed.
 */
package account.session;

public interface SessionListener
{

    void onSessionCleared();

    void onSessionChanged();

}
