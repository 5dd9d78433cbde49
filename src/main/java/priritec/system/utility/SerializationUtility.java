package priritec.system.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Contains utility methods for serialization. */
public class SerializationUtility {

	/** Returns a clone of the given serializable object, made by serializing it to a byte array and reading
	 *  it back. */
	public static Object cloneSerializable ( Serializable object ) throws Exception
	{
		ByteArrayOutputStream           byteStrm = null;
		ObjectOutputStream              objStrm = null;
		ByteArrayInputStream            byteInStrm = null;
		ObjectInputStream               objInStrm = null;
		Object                          clone = null;

			//	First write out the object as a byte array.

		byteStrm = new ByteArrayOutputStream(256);
		objStrm = null;
		objStrm = new ObjectOutputStream(byteStrm);
		// Everything reachable from the object must be Serializable, or NotSerializableException
		// is thrown.
		objStrm.writeObject(object);

			//	Now read the object back from the byte stream.

		byteInStrm = new ByteArrayInputStream(byteStrm.toByteArray());
		objInStrm = null;
		objInStrm = new ObjectInputStream(byteInStrm);
		clone = objInStrm.readObject();

			//	Cleanup.

		byteStrm.close();
		byteInStrm.close();
		objStrm.close();
		objInStrm.close();

		return clone;
	}
}
