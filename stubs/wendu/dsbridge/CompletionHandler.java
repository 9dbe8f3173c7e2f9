// Stand-in for DSBridge's CompletionHandler (wendu.dsbridge), written from its callers: how a bridge
// method answers the page. Generic, so both the raw form (JSONObject methods answering with a JSON
// string) and CompletionHandler<String> compile.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Final answer; the page's callback gets it and no further answer follows. */
    void complete(T retValue);

    /** Final answer without a value. */
    void complete();

    /** An intermediate answer; more may follow. */
    void setProgressData(T value);
}
