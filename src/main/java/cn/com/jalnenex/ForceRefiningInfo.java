/*
 * Holds refining data for a general city: a corps rank as a short and two prices as ints, each
 * read and written through plain getters and setters with no checks.
 */
package cn.com.jalnenex;

/***
 * 武将城提炼信息
 * @param 
 * ForceRefiningCorpOfficial   军衔
 * ForceRefiningCorpPrice    价格
 * ForceRefiningPersonalPrice 继承重置价格
 *
 */
public class ForceRefiningInfo {
		
		short ForceRefiningCorpOfficial;
		/**
		 * Prices are ints, so values up to 2147483647 fit; nothing here rejects negative prices.
		 */
		int ForceRefiningCorpPrice;
		int ForceRefiningPersonalPrice;
		public short getForceRefiningCorpOfficial() {
			return ForceRefiningCorpOfficial;
		}
		public int getForceRefiningCorpPrice() {
			return ForceRefiningCorpPrice;
		}
		public int getForceRefiningPersonalPrice() {
			return ForceRefiningPersonalPrice;
		}
		public void setForceRefiningCorpOfficial(short forceRefiningCorpOfficial) {
			ForceRefiningCorpOfficial = forceRefiningCorpOfficial;
		}
		public void setForceRefiningCorpPrice(int forceRefiningCorpPrice) {
			ForceRefiningCorpPrice = forceRefiningCorpPrice;
		}
		public void setForceRefiningPersonalPrice(int forceRefiningPersonalPrice) {
			ForceRefiningPersonalPrice = forceRefiningPersonalPrice;
		}
		
}
