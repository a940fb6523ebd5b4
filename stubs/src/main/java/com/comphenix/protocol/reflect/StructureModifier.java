// ProtocolLib stand-in.
package com.comphenix.protocol.reflect;

public record StructureModifier<T>(Object[] fields) {
	@SuppressWarnings("unchecked")
	public T read(int index) {
		return (T) this.fields[index];
	}

	public void write(int index, T value) {
		this.fields[index] = value;
	}
}
