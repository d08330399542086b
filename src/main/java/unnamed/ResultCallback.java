/*
 * Callback interface that receives an Event2 together with an untyped result.
 */
package unnamed;

public interface ResultCallback {

    void onResult(Event2 event, Object result);
}
