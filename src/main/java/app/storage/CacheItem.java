package app.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An item that RecordCache keeps in its record store: it writes itself to a record and reads
 * itself back from one.
 */
public interface CacheItem {
	public void write(DataOutputStream dos) throws IOException;

	public void read(DataInputStream dis) throws IOException;
}
