// ProtocolLib stand-in.
package com.comphenix.protocol.events;

import com.comphenix.protocol.reflect.StructureModifier;

public record PacketContainer(int id, Object... fields) {
	/**
	 * The type is ignored here, while ProtocolLib filters fields by it.
	 */
	public <T> StructureModifier<T> getSpecificModifier(Class<T> type) {
		return new StructureModifier<T>(this.fields);
	}
}
