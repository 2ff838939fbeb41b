package MyGame;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps each saved value in a record store of its own, named by its key, so it survives a restart.
 */
public final class SaveData {

    // returns the value saved under key, or "" when none was
    public static String load(String key) {
        try {
            // false means no store is created; a missing key throws a RecordStoreException, so ""
            // is returned.
            RecordStore store = RecordStore.openRecordStore(key, false);
            // The bytes are decoded with the platform's default encoding, the same encoding save
            // uses.
            String value = new String(store.getRecord(1));
            store.closeRecordStore();
            return value;
        } catch (RecordStoreException e) {
            return "";
        }
    }

    public static void save(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            // Each store holds one record: the first add in a new store gets id 1, and later saves
            // overwrite it.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }
}
