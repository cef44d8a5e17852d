/*
 * The constructor walks index upward from 91, copying bytes of message into a 32-byte buffer. Some
 * branches reset the buffer or stamp fixed bytes into it. The method a then rewrites the buffer's
 * zero bytes in place and returns that same array, not a copy. Any exception in either step is
 * caught, and the buffer stays as far as it got.
 */
package com.dratafen.android.bluzztrivial2.utils;

/*
 * Builds the byte table from which the AES key and IV are derived.
 */
public class AdBlock {
	private int index = 0;
	private int limit = 1;
	byte[] buffer = new byte[32];
	
	private String oneText;
	
	private String oneMarkedText;
	private String nineText;
	private int counter = 1262;
	int shift;
	
	public AdBlock(byte[] message, int number) {
		try {
			this.oneText = "1";
			this.oneMarkedText = this.oneText + String.valueOf((char) 241);
			this.nineText = "9" + this.oneText;
			
			// counter keeps number for a. shift, which is number + 23, is later used as a buffer
			// position, so it must fall in 0 to 31, meaning number from -23 to 8; otherwise the
			// write throws and the outer catch ends the constructor.
			this.counter = this.index + number;
			this.index = Integer.parseInt(this.nineText);
			this.shift = number + 23;
			int base = 85;
			while (this.index < 100) {
				// index starts at 91 and base is 85, so the first copy is buffer[7] = message[7].
				// Reaching index 99 reads message[15], so message needs at least 16 bytes.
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
						try {
						// The inner catch lets this branch go on when the computed message
						// position is outside the array. The branch below has no such catch, so
						// the same read there ends the constructor through the outer catch.
						this.buffer[g] = message[((this.counter - 2) * this.shift)];
						} catch (Exception e) {
						}
					}
				} else if (this.limit + number < this.index - base) {
					this.buffer[this.shift] = 33;
					this.buffer[0] = 68;
					for (int g = 0;g < number;g++) {
						this.buffer[g] = message[((this.counter - 2) * this.shift)];
					}
				} else {
					// A fresh array drops every byte copied in earlier passes, so only copies made
					// after the last reset survive.
					this.buffer = new byte[32];
				}
			}
		} catch (Exception e) {
		}
	}
	
	public byte[] a(byte[] message) {
		byte[] res;
		try {
			int index = 0;
			// index is set to counter and then reduced by it again, so it enters the loop as 0.
			// The first element is therefore never written back, and res[0] keeps its value.
			index += this.counter;
			int limit = -1;
			int compare = 9;
			compare += this.shift;
			int one = Integer.parseInt(compare + "");
			// compare is number + 32 from the constructor's shift, so it is positive for any
			// number above -32. In that case the method returns right after the loop, and message,
			// read only past that return, is never touched.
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
			this.buffer[3] = 51;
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
		} catch (Exception e) {
			res = this.buffer;
		}
		return res;
	}

}
