/*
 * Immutable metadata for one chunk request of a resource, carried in JSON under flat snake_case
 * keys. fromJson reads the keys that putInto writes. putInto adds them only when isCategoryRequest
 * holds, so other contexts leave the JSON unchanged. equals and hashCode cover all eleven fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChunkRequestContext {
    public final String categoryId;
    public final int chunkBytes;
    public final int chunkIndex;
    public final long chunkOffset;
    public final String encoding;
    /**
     * Unlike the other numeric fields, fromJson defaults this to -1 rather than 0 when the key is
     * missing.
     */
    public final long expectedBytes;
    public final long fileBytes;
    public final String resource;
    public final String revision;
    public final String sourceRevision;
    public final String wholeSha256;

    public ChunkRequestContext(String resource, String categoryId, String revision, String sourceRevision, String encoding, String wholeSha256, long fileBytes, int chunkBytes, int chunkIndex, long chunkOffset, long expectedBytes) {
        this.resource = resource;
        this.categoryId = categoryId;
        this.revision = revision;
        this.sourceRevision = sourceRevision;
        this.encoding = encoding;
        this.wholeSha256 = wholeSha256;
        this.fileBytes = fileBytes;
        this.chunkBytes = chunkBytes;
        this.chunkIndex = chunkIndex;
        this.chunkOffset = chunkOffset;
        this.expectedBytes = expectedBytes;
    }

    /**
     * Reads the fields putInto writes (offer payload or mesh_chunk_get message); null when the
     * object carries no "resource".
     */
    public static ChunkRequestContext fromJson(JSONObject object) {
        if (object == null || !object.has("resource")) {
            return null;
        }
        // A present "resource" key is enough to build a context: missing string keys become "",
        // missing numbers become 0, and expected_bytes becomes -1.
        return new ChunkRequestContext(object.optString("resource", ""), object.optString("category_id", ""),
                object.optString("revision", ""), object.optString("source_revision", ""), object.optString("encoding", ""),
                object.optString("whole_sha256", ""), object.optLong("file_bytes", 0L), object.optInt("chunk_bytes", 0),
                object.optInt("chunk_index", 0), object.optLong("chunk_offset", 0L), object.optLong("expected_bytes", -1L));
    }

    // Only category requests carry chunk metadata; other objects are returned untouched.
    public final JSONObject putInto(JSONObject json) throws JSONException {
        if (!isCategoryRequest()) {
            return json;
        }
        // Each put returns the same object, so the chain fills the caller's json in place and
        // returns it. A null string field removes its key instead of writing one.
        return json.put("resource", this.resource).put("category_id", this.categoryId).put("revision", this.revision).put("source_revision", this.sourceRevision).put("encoding", this.encoding).put("whole_sha256", this.wholeSha256).put("file_bytes", this.fileBytes).put("chunk_bytes", this.chunkBytes).put("chunk_index", this.chunkIndex).put("chunk_offset", this.chunkOffset).put("expected_bytes", this.expectedBytes);
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final int getChunkBytes() {
        return this.chunkBytes;
    }

    public final int getChunkIndex() {
        return this.chunkIndex;
    }

    public final long getChunkOffset() {
        return this.chunkOffset;
    }

    public final String getEncoding() {
        return this.encoding;
    }

    public final long getExpectedBytes() {
        return this.expectedBytes;
    }

    public final long getFileBytes() {
        return this.fileBytes;
    }

    public final String getResource() {
        return this.resource;
    }

    public final String getRevision() {
        return this.revision;
    }

    public final String getSourceRevision() {
        return this.sourceRevision;
    }

    public final String getWholeSha256() {
        return this.wholeSha256;
    }

    @Override
    public final int hashCode() {
        // The five primitives are boxed and hashed together with the six strings, matching equals
        // so that equal contexts hash alike.
        return java.util.Objects.hash(this.resource, this.categoryId, this.revision, this.sourceRevision, this.encoding, this.wholeSha256, this.fileBytes, this.chunkBytes, this.chunkIndex, this.chunkOffset, this.expectedBytes);
    }

    public final boolean isCategoryRequest() {
        // Objects.equals tolerates a null resource, but categoryId.trim() throws
        // NullPointerException when categoryId is null. Example: resource "category" with
        // categoryId " 12 " gives true, while categoryId "   " gives false.
        return java.util.Objects.equals(this.resource, "category") && !this.categoryId.trim().isEmpty();
    }

    @Override
    public final String toString() {
        return "ChunkRequestContext(resource=" + this.resource + ", categoryId=" + this.categoryId + ", revision=" + this.revision
            + ", sourceRevision=" + this.sourceRevision + ", encoding=" + this.encoding + ", wholeSha256=" + this.wholeSha256
            + ", fileBytes=" + this.fileBytes + ", chunkBytes=" + this.chunkBytes + ", chunkIndex=" + this.chunkIndex
            + ", chunkOffset=" + this.chunkOffset + ", expectedBytes=" + this.expectedBytes + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChunkRequestContext)) {
            return false;
        }
        ChunkRequestContext chunkRequestContext = (ChunkRequestContext) obj;
        // The strings compare null-safely and the five numbers compare by value.
        return java.util.Objects.equals(this.resource, chunkRequestContext.resource) && java.util.Objects.equals(this.categoryId, chunkRequestContext.categoryId) && java.util.Objects.equals(this.revision, chunkRequestContext.revision) && java.util.Objects.equals(this.sourceRevision, chunkRequestContext.sourceRevision) && java.util.Objects.equals(this.encoding, chunkRequestContext.encoding) && java.util.Objects.equals(this.wholeSha256, chunkRequestContext.wholeSha256) && this.fileBytes == chunkRequestContext.fileBytes && this.chunkBytes == chunkRequestContext.chunkBytes && this.chunkIndex == chunkRequestContext.chunkIndex && this.chunkOffset == chunkRequestContext.chunkOffset && this.expectedBytes == chunkRequestContext.expectedBytes;
    }
}
