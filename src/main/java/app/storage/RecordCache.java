/*
 * Keeps up to a fixed number of serialized items in an RMS record store and mirrors them in
 * memory, with the order users see kept apart from where items are stored. One header record holds
 * marker byte 1, the item count as two big-endian bytes and, from byte 3 on, the slot key at each
 * position. Each item record holds marker 0, its key as a short, then the item's own bytes. The
 * header turns a position into a key, and recordIds and indexes turn a key into a store id and a
 * Vector index.
 */
package app.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordCache {
	private int capacity;
	private RecordStore rs = null;
	public boolean existing = false;
	private int count = 0;
	private byte[] header;
	private byte[] indexes;
	private int []recordIds;
	private int headerRecordId = -1;

	/**
	 * Bitmap of keys in use, one bit per key: key k is bit k & 31 of word k >> 5.
	 */
	private int[] usedBits;

	private Vector items = new Vector();

	public RecordCache(int newCapacity)
	{    capacity = newCapacity;
	indexes = new byte[capacity];
	recordIds = new int[capacity];
	// One word per 32 keys plus one, so a capacity of 64 gives 3 words.
	usedBits = new int[(capacity / 32) + 1];
	}

	public RecordCache(int newCapacity, String storeName)
	{    this(newCapacity);
	open(storeName);
	}

	/**
	 * Skips words that are full, then counts the low set bits of the first word with a gap; words
	 * {0xffffffff, 0b011} give 32 + 2 = 34. A free slot must exist, which insert ensures by
	 * comparing count with capacity.
	 */
	private int firstFreeSlot()
	{
		int i = 0;
		while (usedBits[i] == 0xffffffff) i++;
		int mask = 0x01;
		int j = 0;
		int bits = usedBits[i];
		while ((bits & mask) == mask)
		{
			j++;
			bits = bits >> 1;
		}
		return (i << 5) + j;

	}

	/**
	 * Flips the key's bit, so the same call both marks and frees a slot; slot 37 flips bit 5 of
	 * word 1.
	 */
	public void toggleSlot(int slot)
	{
		int pos = slot >> 5;
		int off = slot & 0x1f;
		usedBits[pos] = usedBits[pos] ^ (0x01 << off);
	}

	public boolean open(String storeName)
	{
		try
		{
			// Opening without create lets a missing store show up as RecordStoreNotFoundException;
			// an existing store with no records gets a fresh header.
			rs = RecordStore.openRecordStore(storeName, false);
			existing = true;
			if (rs.getNumRecords() > 0)
				return loadRecords();
			else
				return initStore();

		} catch (RecordStoreNotFoundException e)
		{
			try
			{
				rs = RecordStore.openRecordStore(storeName, true);
				existing = false;
				return initStore();
			} catch (Exception e2)
			{
				e2.printStackTrace();
				return false;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public void close()
	{
		try
		{
			rs.closeRecordStore();
		} catch (Exception e)
		{
		}
		rs = null;
	}

	public boolean isExisting()
	{
		return existing;
	}

	public boolean isModifiedSince(long time)
	{
		try
		{
			// Any failure, including a closed store, is reported as not modified.
			if (rs.getLastModified() > time)
				return true;
			else
				return false;
		} catch (Exception e)
		{
			return false;
		}
	}

	private boolean initStore()
	{
		try
		{
			count = 0;
			// Three fixed bytes, then one order byte for each possible item.
			header = new byte[capacity + 3];
			header[0] = 1;
			header[1] = 0;              // Cantidad (byte alto) = 0
			header[2] = 0;    // Cantidad (byte bajo) = 0

			// The id is read before adding so it matches the record that addRecord creates.
			headerRecordId = rs.getNextRecordID();
			rs.addRecord(header, 0, header.length);


			for(int i=0; i< usedBits.length; i++){
				usedBits[i] = 0;
			}
			items.removeAllElements();

			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	private boolean saveHeader()
	{
		// The count is written big-endian, so 300 gives bytes 1 and 44; with no known header id
		// nothing is written.
		if (headerRecordId != -1)
		{
			header[0] = 1;
			header[1] = (byte) (count >> 8);
			header[2] = (byte) (count & 0xff);
			try
			{
				rs.setRecord(headerRecordId, header, 0, header.length);
				return true;
			} catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	private boolean loadRecords()
	{
		try
		{
			for(int i=0; i< usedBits.length; i++){
				usedBits[i] = 0;
			}
			items.removeAllElements();
			
			RecordEnumeration recEnum = rs.enumerateRecords(null, null, false);

			while (recEnum.hasNextElement())
			{
				try
				{
					int id = recEnum.nextRecordId();
					byte[] data  = rs.getRecord(id);
					// For an item this rebuilds its key, and for the header the count, from bytes
					// 1 and 2.
					int key = (data[1] << 8) + data[2];
					if (data[0] == 1)
					{
						headerRecordId = id;
						count = key;
						header = data;
					}else {
						toggleSlot(key);
						recordIds[key] = id;
						items.addElement(data);
						// Items go into the Vector in enumeration order, so a key's index is
						// wherever its bytes landed.
						indexes[key] = (byte)(items.size() - 1);
					}
				} catch (InvalidRecordIDException e)
				{
					// Registro no válido, lo ignoro
					continue;
				} catch (RecordStoreException e)
				{

					return false;
				}
			}
			recEnum.destroy();

			return true;
		} catch (RecordStoreNotOpenException e)
		{
			return false;
		}

	}    

	public int getCount()
	{
		return count;
	}

	private byte[] serialize(CacheItem item, int key)
	{
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);

			// This three-byte prefix is what loadRecords and load expect to find on item records.
			dos.writeByte(0);
			dos.writeShort(key);
			item.write(dos);
			byte[] data = bos.toByteArray();
			dos.close();
			return data;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public boolean add(CacheItem item)
	{
		// Appending is inserting at the position just past the last.
		return insert(item, count);
	}

	public boolean insert(CacheItem item, int pos)
	{
		try
		{
			if (count != capacity)
			{
				// Determino la primera posicion disponible
				int key = firstFreeSlot();

				// Grabo el registro en memoria
				int id = rs.getNextRecordID();
				byte[] data = serialize(item, key);
				rs.addRecord(data, 0, data.length);
				count++;
				toggleSlot(key);
				items.addElement(data);
				indexes[key] = (byte)(items.size() - 1);
				recordIds[key] = id;

				// La ubico fisicamente en la posicion indicada
				int i = count - 1 + 3;
				// The index on the left is taken before --i runs, so each step copies entry i - 1
				// into i; inserting at 0 into [a, b] gives [k, a, b]. pos must lie between 0 and
				// the old count.
				while (i > pos + 3)
				{
					header[i] = header[--i];
				}
				header[pos + 3] = (byte) key;

				// Grabo el registro de indices
				return saveHeader();
			} else
			{
				return false;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public boolean swap(int i, int j)
	{
		// Only the order changes; item records and the key maps stay as they are.
		byte id = header[i + 3];
		header[i + 3] = header[j + 3];
		header[j + 3] = id;
		return saveHeader();
	}

	public boolean move(int from, int to)
	{
		byte movedId = header[from + 3];
		// Entries between the two positions slide one step toward from, then the moved key lands
		// at to; moving 0 to 2 turns [a, b, c] into [b, c, a].
		if (from > to)
		{
			int i = from + 3;
			while (i > to + 3)
			{
				header[i] = header[i - 1];
				i--;
			}
		} else
		{
			int i = from + 3;
			while (i < to + 3)
			{
				header[i] = header[i + 1];
				i++;
			}
		}
		header[to + 3] = movedId;
		return saveHeader();
	}

	public boolean update(int pos, CacheItem newItem)
	{
		try
		{
			// The key and store id stay the same, so the item keeps its position.
			byte key = header[pos + 3];
			int id = recordIds[key];
			int index = indexes[key];
			byte[] data = serialize(newItem, key);
			rs.setRecord(id, data, 0, data.length);		    
			items.setElementAt(data, index);
			return saveHeader();
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public boolean remove(int pos)
	{
		try
		{
			if(pos >= 0 && pos < count) {
				byte key = header[pos + 3];
				int id = recordIds[key];
				int index = indexes[key];
				rs.deleteRecord(id);
				// Removing from the Vector moves every later element down one, which is why
				// indexes above the removed one are decremented below.
				items.removeElementAt(index);

				int i = pos + 3;
				while (i < (count - 1 + 3))
				{
					header[i] = header[i + 1];
					i++;
				}

				for (i = 0; i < indexes.length; i++) {
					if (indexes[i] > index)
						indexes[i]--;
				}

				count--;
				// Frees the key so firstFreeSlot can hand it out again.
				toggleSlot(key);

				return saveHeader();
			}else {
				return false;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public boolean clear() {
		try {
			// Deletes every record, the header included, then initStore writes a new empty header
			// and resets the in-memory state.
			RecordEnumeration recEnum = rs.enumerateRecords(null, null, false);
			
			while (recEnum.hasNextElement())
			{
				rs.deleteRecord(recEnum.nextRecordId());
			}
			recEnum.destroy();
			
			initStore();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean load(int pos, CacheItem item)
	{
		try
		{
			byte key = header[pos + 3];
			
			int index = indexes[key];
			byte[]data = (byte[])items.elementAt(index);

			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);

			// Skips the marker and key so item.read starts at the item's own bytes.
			dis.readByte();    // TIPO = 0;
			dis.readShort();

			item.read(dis);
			dis.close();
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	private void dump(byte[] m, int offset, int len, String label)
	{
		System.out.println(label);
		for (int i = offset; i < offset + len; i++)
			System.out.print(m[i] + ", ");

		System.out.println();
	}

	public void dumpTables()
	{
		// Prints the key at each position, then the Vector index held for every key.
		dump(header, 3, count, "no2id");
		dump(indexes, 0, capacity  , "id2index");
	}

}
