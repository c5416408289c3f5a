/*
 * Holds a server partition's status, number, name and address, read and written through plain
 * accessors.
 */
package cn.com.jalnenex;

/**
 * 分区
 * @param 
 * Static   当前分区状态
 * Quhao  分区的区号
 * MingCheng 分区的名称
 * DiZhi 分区地址
 *
 */
public class FenQu {

		short Static;
		short Quhao;
		String MingCheng;
		String DiZhi;
		public String getDiZhi() {
			return DiZhi;
		}
		public String getMingCheng() {
			return MingCheng;
		}
		public short getQuhao() {
			return Quhao;
		}
		public short getStatic() {
			return Static;
		}
		public void setDiZhi(String diZhi) {
			DiZhi = diZhi;
		}
		public void setMingCheng(String mingCheng) {
			MingCheng = mingCheng;
		}
		public void setQuhao(short quhao) {
			Quhao = quhao;
		}
		/**
		 * The parameter is named sstatic because static is a reserved word in Java and cannot be
		 * used as an identifier.
		 */
		public void setStatic(short sstatic) {
			Static = sstatic;
		}
	
}
