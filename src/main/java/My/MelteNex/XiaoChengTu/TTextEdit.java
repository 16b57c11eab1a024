/*
 * Pairs an int id with a byte flag, both starting at zero.
 */
package My.MelteNex.XiaoChengTu;

class TTextEdit{
	int id;      //ID
	byte isText;
}
