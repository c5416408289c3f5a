package http;

/**
 * Http操作接口
 */
public interface Action {
	/**
	 * 生成请求地址
	 * 
	 * @return
	 */
	public String buildUrl();

	/**
	 * 是否完成
	 * 
	 * @return
	 */
	public boolean getFinished();

	/**
	 * 取ip地址
	 * 
	 * @return
	 */
	public String getIpTow();

	/**
	 * 取Post数据
	 * 
	 * @return
	 */
	public String getPostData();

	/**
	 * 是否为Post
	 * 
	 * @return
	 */
	public boolean isPost();

	/**
	 * 解析请求结果
	 * 
	 * @param value
	 *            解析byte
	 */
	public void parseResult(byte[] value);

	/**
	 * 等待结果
	 * 
	 * @param ms
	 *            等待最长时间（毫秒）
	 * @return
	 */
	public boolean waitForResult(int ms);
}
