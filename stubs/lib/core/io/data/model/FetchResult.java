// Stand-in for lib.core.io's FetchResult: the type a DataLoader's fetch returns. No code reads
// any member of it.
package lib.core.io.data.model;

public class FetchResult {
}
