/*
 * Describes one of two primitive array types by a kind code: 0 selects byte arrays and any other
 * value selects int arrays, giving each type's pool name, bytes per element and array length.
 */
package unnamed;

public final class ArrayPoolKind {
	public final int kind;

	public ArrayPoolKind(int kind) {
		this.kind = kind;
	}

	public final String getName() {
		switch (kind) {
			case 0:
				return "ByteArrayPool";
			default:
				return "IntegerArrayPool";
		}
	}

	public final int getElementSize() {
		switch (kind) {
			case 0:
				return 1;
			default:
				return 4;
		}
	}

	public final int getLength(Object array) {
		switch (kind) {
			case 0:
				return ((byte[]) array).length;
			default:
				return ((int[]) array).length;
		}
	}
}
