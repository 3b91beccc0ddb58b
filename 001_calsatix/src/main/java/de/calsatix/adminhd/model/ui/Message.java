package de.calsatix.adminhd.model.ui;

/**
 * Immutable UI message made of a severity and a text; equality uses both.
 */
public class Message {

	public static enum Type {
		MESSAGE_TYPE_INFO,
		MESSAGE_TYPE_ATTENTION,
		MESSAGE_TYPE_ERROR,
	}

	public final String string;
	public final Type type;

	public Message(final Type type, final String string) {
		this.string = string;
		this.type = type;
	}

	public Message(final Message msg) {
		this.string = msg.string;
		this.type = msg.type;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object other) {
		if(!(other instanceof Message))
			return false;
		final Message msg = (Message)other;
		// Objects.equals lets two messages with null text compare equal; hashCode is
		// overridden to match.
		return (msg.type == this.type) && java.util.Objects.equals(msg.string, this.string); 
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(this.type, this.string);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Severity and text are joined without a separator, and a null text throws here.
		return this.type.toString() + string.toString();
	}
}
