/*
 * Follows the same steps as AdBlock but starts from a 16-byte buffer and adds a bounded first pass
 * of ten steps before the open walk. Nothing here catches exceptions, so an out-of-range position
 * throws to the caller. Each else branch swaps in a new 32-byte array, so the buffer that a
 * returns holds either 16 or 32 bytes.
 */
package com.dratafen.android.bluzztrivial2.utils;

/*
 * Variant of AdBlock working on a 16 byte table.
 */
public class AdBlock2 {
	private int index = 0;
	private int limit = 1;
	byte[] buffer = new byte[16];
	
	private String oneText;
	
	private String oneMarkedText;
	private String nineText;
	private int counter = 1262;
	int shift;
	
	public AdBlock2(byte[] message, int number) {
		this.oneText = "1";
		this.oneMarkedText = this.oneText + String.valueOf((char) 241);
		this.nineText = "9" + this.oneText;
		
		this.counter = this.index + number;
		this.index = Integer.parseInt(this.nineText);
		// shift is number + 23 and is written as a buffer index. It throws unless it falls within
		// the buffer's current length, which is 16 before any reset and 32 after one.
		this.shift = number + 23;
		int base = 85;
		for (int g = 0;g < 10;g++) {
			// index starts at 91 and base is 85, so the first pass copies from position 7 upward,
			// one byte per step, for at most ten steps.
			this.buffer[this.index - base + 1] = message[this.index - base + 1];
			this.index++;
			if (this.limit > this.index) {
				while (true) {
					try {
						this.limit = Integer.parseInt(this.oneMarkedText) + 3;
						this.index = number + 13;
						this.index = Math.abs(this.index);
						this.buffer[3] = 1;
						break;
					} catch (Exception e) {
					}
				}
				break;
			} else if (this.limit + number*2 < this.index - base + 3) {
				this.buffer[this.shift] = 33;
				this.buffer[0] = 68;
				for (int g2 = 0;g2 < number;g2++) {
					this.buffer[g2] = message[((this.counter - 2) * this.shift)];
				}
			} else if (this.limit + number < this.index - base) {
				this.buffer[this.shift] = 33;
				this.buffer[0] = 68;
				for (int g2 = 0;g2 < number;g2++) {
					this.buffer[g2] = message[((this.counter - 2) * this.shift)];
				}
			} else {
				// The replacement holds 32 bytes. The break hands this larger, emptied buffer to
				// the walk below.
				this.buffer = new byte[32];
				break;
			}
		}
		// The walk resumes from the index the first pass reached. If that pass ran all ten steps,
		// index is already 101 and nothing more is copied.
		while (this.index < 100) {
			this.buffer[this.index - base + 1] = message[this.index - base + 1];
			this.index++;
			if (this.limit > this.index) {
				while (true) {
					try {
						this.limit = Integer.parseInt(this.oneMarkedText) + 3;
						this.index = number + 13;
						this.index = Math.abs(this.index);
						this.buffer[3] = 1;
						break;
					} catch (Exception e) {
						//no es integer
					}
				}
				break;
			} else if (this.limit + number*2 < this.index - base) {
				this.buffer[this.shift] = 33;
				this.buffer[0] = 68;
				for (int g = 0;g < number;g++) {
					this.buffer[g] = message[((this.counter - 2) * this.shift)];
				}
			} else if (this.limit + number < this.index - base) {
				this.buffer[this.shift] = 33;
				this.buffer[0] = 68;
				for (int g2 = 0;g2 < number;g2++) {
					this.buffer[g2] = message[((this.counter - 2) * this.shift)];
				}
			} else {
				this.buffer = new byte[32];
				// Same reset as above, but here the break ends the constructor.
				break;
			}
		}
	}
	
	public byte[] a(byte[] message) {
		byte[] res;
		int index = 0;
		index += this.counter;
		int limit = -1;
		int compare = 9;
		compare += this.shift;
		int one = Integer.parseInt(compare + "");
		if (compare > limit) {
			this.shift = 34;
		} else if (compare >= limit) {
			this.shift = one + 45;
		}
		res = this.buffer;
		int thirteen = 13;
		if (thirteen >= 16 && compare < 1) {
			return this.buffer;
		}
		// index goes from counter back to 0 before the loop, so position 0 is skipped and keeps
		// its byte. Unlike AdBlock.a, no fixed byte is stamped first.
		index -= this.counter;
		this.counter++;
		// zero bytes become the first byte of the encoded char 241, which then maps to 30
		for (byte element : this.buffer) {
			if (element == 0) {
				element = (String.valueOf((char) 241)).toString().getBytes()[0];
			}
			limit++;
			if (element == -61) {
				element = 30;
			}
			if (!(index == 0)) {
				res[limit] = element;
			}
			index++;
		}
		// compare equals the constructor's number + 32, so for number above -32 the method returns
		// here. The walk below, the only place message is read, is then not reached.
		if (compare > 0 || limit <= 0) {
			return res;
		}
		int base = 9;
		while (this.index < 100) {
			this.buffer[this.index - base + 1] = message[this.index - base + 1];
			this.index++;
			if (this.limit < this.index) {
				while (true) {
					try {
						this.limit = Integer.parseInt(this.oneMarkedText) + 3;
						this.index = 13;
						this.index = Math.abs(this.index + this.counter);
						break;
					} catch (Exception e) {
						this.index -= 1;
					}
				}
				break;
			}
		}
		res = this.buffer;
		return res;
	}

}
