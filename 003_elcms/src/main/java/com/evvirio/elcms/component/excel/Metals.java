package com.evvirio.elcms.component.excel;

import com.evvirio.elcms.component.excel.impl.CrossCommand;
import com.evvirio.elcms.component.excel.utils.PoiUtils;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFEvaluationWorkbook;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.formula.FormulaParseException;
import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.ss.formula.FormulaParsingWorkbook;
import org.apache.poi.ss.formula.FormulaRenderer;
import org.apache.poi.ss.formula.FormulaRenderingWorkbook;
import org.apache.poi.ss.formula.FormulaShifter;
import org.apache.poi.ss.formula.FormulaType;
import org.apache.poi.ss.formula.ptg.Ptg;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFEvaluationWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 按模板导出excel数据（{@link Woods} 导入的反向）
 * 
 * <pre>
 * 模板是一个普通的 xlsx 文件，每个工作表都从上到下处理一遍，文本单元格中的 {{...}} 被替换。
 * 合并的数据 data 可以是 Map、java bean、List/数组 或 CrossResult2。
 * 
 * 1. 取值 {{属性}}
 *    {{title}}                       data.get("title") 或 data.getTitle()
 *    {{member.personalInfo.name}}    嵌套属性，中途为 null 时输出空白
 *    {{this}}                        当前对象本身（例如 List&lt;String&gt; 的元素）
 *    {{birthday:yyyy年MM月dd日}}      冒号后为格式：日期用 SimpleDateFormat，数字用 DecimalFormat
 *    {{birthday:date}}               日期按 DEFAULT_DATE_FORMAT 输出（与 Woods 导入模板写法相同）
 *    {{&#64;no}} / {{&#64;index}}            当前循环的序号，从 1 / 从 0 开始
 *  - 单元格只有一个占位符时按值的类型写入：数字写成数字单元格，Boolean 写成布尔单元格，
 *    null 写成空白单元格（保留样式），日期按格式写成文本（默认 DEFAULT_DATE_FORMAT，未设置时 yyyy-MM-dd），
 *    枚举写 getDisplay() 的值（没有 display 属性时写枚举名），其它写 toString()。
 *  - 占位符与其它文字混在一个单元格时，整体写成文本，例如 "统计日期：{{startDate}}至{{endDate}}"。
 *  - 属性先在当前循环元素上找，找不到再依次向外层找，最后在 data 上找，
 *    所以循环行里也能直接用 {{code}}、{{title}} 这类 data 上的值；哪里都找不到时输出空白。
 *  - data 本身是 List/数组 时，它在模板里叫 list（也可以用 this）。
 * 
 * 2. 按行循环 {{#each 属性}} ... {{/each}}
 *    把 {{#each list}} 写在要重复的第一行的任一单元格开头（可以与该格的内容写在一起，
 *    如 "{{#each list}}{{name}}"），把 {{/each}} 写在要重复的最后一行的任一单元格末尾；
 *    只重复一行时可以省略 {{/each}}。这几行对集合中每个元素复制一遍（值、样式、行高、行内合并单元格），
 *    元素成为这几行中占位符的当前对象；模板行本身被删除，集合为空或 null 时不输出任何行，
 *    下面的行随之上下移动。集合可以是 Collection、数组、Iterable；Map 或普通对象当作只有一个元素。
 *    循环可以嵌套（内层块整体位于外层块的行内）。
 *    例：
 *      第1行  | {{title}}                                  |
 *      第2行  | 序号              | 姓名                    | 生日
 *      第3行  | {{#each list}}{{&#64;no}} | {{member.personalInfo.name}} | {{member.personalInfo.birthday}}
 * 
 * 3. 按列循环（同一单元格内）{{#each 属性}}...{{/each}}
 *    开始与结束写在同一个单元格里时，该单元格向右重复，每个元素一列，右边的单元格相应右移
 *    （集合为空时该格被删除，右边的单元格左移一格）。用于表头与数据列数随数据变化的报表，例如
 *      表头行  | 姓名    | {{#each months}}{{date}}{{/each}}  | 备注
 *      数据行  | {{#each list}}{{user.name}} | {{#each dutylist}}{{dutyType.name}}{{/each}} | {{remark}}
 *    列宽不随之调整；同一单元格内的列循环不能再嵌套。
 * 
 * 4. 行命令 {{#命令名 参数}}（{@link IRowCommand}，也可写成 {{#命令名.参数}}）
 *    参数是 this（当前对象本身）或当前对象（找不到时外层对象、data）的属性名。
 *    内置 cross 交叉表命令（{@link CrossCommand}），数据为 CrossResult2：
 *      表头行  | 楼栋{{#cross this}} | 类型      | 列头
 *      数据行  |                     |           | {{data.count}}
 *    - {{#cross ...}} 写在表头行（通常写在左上角单元格里，命令文字会被去掉，左上角其余文字原样保留）；
 *    - 数据行中的 {{data}}（元素本身）或 {{data.属性}} 所在列是第一个数据列，它上方的表头行单元格
 *      只提供列头样式（文字被列头名称替换），数据行第 1 列、第 2 列…是各级行头的样式
 *      （行头有几级，数据列左边就要有几列），相同的上级行头纵向合并；
 *      块到数据行结束，{{/cross}} 可省略；CrossResult2 为 null 时这两行被删除；
 *    - 块中的单元格只能是文本或空白；列头只支持一级；数据列右边的单元格不会保留。
 *    - 其它命令可通过 {@link #registerCommand(IRowCommand)} 或参数 ROW_COMMANDS 注册。
 * 
 * 文本单元格之外（数字、公式单元格）原样保留；复制的行中公式不调整引用，导出后打开时重新计算公式。
 * </pre>
 * 
 * @see com.evvirio.elcms.core.webapp.util.ExcelUtils#mergeForDownload
 */
public class Metals implements ITemplate {

	private static final Logger log = LoggerFactory.getLogger(Metals.class);

	/**
	 * 日期默认输出格式
	 * <pre>
	 * 参数类型：java.lang.String，SimpleDateFormat 格式，例如 yyyy-MM-dd 或 yyyy-MM-dd HH:mm
	 * 没有设置时为 yyyy-MM-dd；占位符中写了格式（{{date:yyyy年MM月}}）时以占位符为准
	 * </pre>
	 */
	public static final String DEFAULT_DATE_FORMAT = (String)ObjectUtils.CONST("DEFAULT_DATE_FORMAT");

	/**
	 * 额外的行命令
	 * <pre>
	 * 参数类型：java.lang.String，逗号分隔的 {@link IRowCommand} 实现类全名（需有无参构造方法）
	 * </pre>
	 */
	public static final String ROW_COMMANDS = (String)ObjectUtils.CONST("ROW_COMMANDS");

	/** 没有设置 DEFAULT_DATE_FORMAT 时使用的日期格式 */
	public static final String FALLBACK_DATE_FORMAT = "yyyy-MM-dd";

	/** 内置的循环命令名 */
	public static final String EACH = "each";

	/** data 本身是集合时，它在模板中的名字 */
	public static final String LIST = "list";

	/**
	 * The inner text may not contain a brace, so "{{a{b}}" is not a placeholder and stays as
	 * written. Group 1 is the inner text.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\{\\{([^{}]*)\\}\\}");

	/**
	 * Kept as bytes so that every merge opens its own workbook and the template itself never
	 * changes. This is what allows repeated merges.
	 */
	private final byte[] template;
	/**
	 * Keyed by lower-case name. Registering a second command with the same name replaces the
	 * first.
	 */
	private final Map<String, IRowCommand> commands = new HashMap<String, IRowCommand>();
	private Properties props = new Properties();
	private String defaultDateFormat = FALLBACK_DATE_FORMAT;

	/**
	 * 读入模板，模板流由调用者关闭。同一个实例可以多次 merge。
	 */
	public Metals(InputStream template) {
		try {
			this.template = IOUtils.toByteArray(template);
		} catch (IOException e) {
			throw new AppException(e);
		}
		// Registered before init, so a ROW_COMMANDS entry named cross replaces the built-in one.
		registerCommand(new CrossCommand());
	}

	/**
	 * 一次完成：读模板、按 props 初始化、合并 data 写入 out（out 不关闭）
	 */
	public static void merge(InputStream template, Object data, Properties props, OutputStream out) {
		Metals metals = new Metals(template);
		metals.init(props);
		metals.merge(data, out);
	}

	/**
	 * 注册行命令，模板中以 {{#名称 参数}} 使用；名称不区分大小写，不能是 each
	 */
	public void registerCommand(IRowCommand command) {
		// Lower-cased because tags() lower-cases the names it reads from the template.
		String name = command.getName().toLowerCase();
		// processRows treats each as the loop before it looks in commands, so a command with that
		// name could never run.
		if (EACH.equals(name)) {
			throw new AppException("行命令名称 each 已被循环占用");
		}
		commands.put(name, command);
	}

	@Override
	public void init(Properties props) {
		// Null props counts as empty: the fallback date format and no extra commands.
		this.props = null == props ? new Properties() : props;
		Object format = this.props.get(DEFAULT_DATE_FORMAT);
		defaultDateFormat = null == format || StringUtils.isBlank(format.toString())
				? FALLBACK_DATE_FORMAT : format.toString();
		Object extra = this.props.get(ROW_COMMANDS);
		if (null != extra) {
			// Commas and spaces both separate, and empty pieces are dropped, so "a.B, c.D" gives
			// a.B and c.D.
			for (String clzName : StringUtils.split(extra.toString(), ", ")) {
				try {
					// Needs a public no-argument constructor. The context class loader finds the
					// application's own classes, and a class that is not an IRowCommand ends in
					// the ClassCastException caught below.
					registerCommand((IRowCommand) Class.forName(clzName, true,
							Thread.currentThread().getContextClassLoader()).newInstance());
				} catch (ReflectiveOperationException | ClassCastException e) {
					throw new AppException("无法创建行命令：" + clzName, e);
				}
			}
		}
	}

	@Override
	public void merge(Object data, OutputStream out) {
		Workbook book = null;
		try {
			// Opened afresh from the template bytes, so nothing from an earlier merge carries
			// over.
			book = WorkbookFactory.create(new ByteArrayInputStream(template));
			Deque<Scope> scopes = new ArrayDeque<Scope>();
			// The data is the outermost scope. Its index of -1 makes {{@no}} and {{@index}} blank
			// outside any loop.
			scopes.push(new Scope(data, -1));
			for (int i = 0; i < book.getNumberOfSheets(); i++) {
				Sheet sheet = book.getSheetAt(i);
				log.debug("合并工作表 {}", sheet.getSheetName());
				processRows(sheet, sheet.getFirstRowNum(), sheet.getLastRowNum(), scopes);
			}
			// Formulas (totals under a list, ...) are recalculated when the file is opened.
			book.setForceFormulaRecalculation(true);
			// out is left open for the caller.
			book.write(out);
		} catch (IOException | InvalidFormatException e) {
			throw new AppException(e);
		} finally {
			if (null != book) {
				try {
					book.close();
				} catch (IOException e) {
					log.warn("关闭模板失败", e);
				}
			}
		}
	}

	// ------------------------------------------------------------------ rows

	/**
	 * Fills rows from..to (inclusive) and expands the blocks that start among them.
	 * 
	 * @return the new last row of the range, after the expansions
	 */
	private int processRows(Sheet sheet, int from, int to, Deque<Scope> scopes) {
		int r = from;
		// to moves as blocks grow or shrink, so it is compared afresh on each pass.
		while (r <= to) {
			Row row = sheet.getRow(r);
			if (null == row) {
				r++;
				continue;
			}
			// Closing tags are only looked for up to to, so a block cannot reach past the rows of
			// the block containing it.
			Block block = findBlock(sheet, r, to);
			if (null == block) {
				fillRow(row, scopes);
				r++;
				continue;
			}
			// The tags must go before the rows are copied. A copy still holding the opening tag
			// would be found as a block again and expanded without end.
			block.strip();
			int last;
			if (EACH.equals(block.name)) {
				last = expandEach(sheet, r, block.endRow, resolve(block.param, scopes), scopes);
			} else {
				last = runCommand(sheet, block, to, scopes);
			}
			// Keeps to on the same rows. A block of rows 5..6 with three elements ends at 10, so
			// to grows by 4; with no elements it ends at 4, and to shrinks by 2.
			to += last - block.endRow;
			// The block's rows were filled by the expansion, so scanning goes on below them.
			r = last + 1;
		}
		return to;
	}

	/**
	 * Copies the block start..end once for every element and fills each copy with its element.
	 * 
	 * @return the last row written (start - 1 when there is no element)
	 */
	private int expandEach(Sheet sheet, int start, int end, Object value, Deque<Scope> scopes) {
		List<?> items = toItems(value);
		int size = end - start + 1;
		// Only merges lying wholly inside the block are repeated in each copy.
		List<CellRangeAddress> regions = regionsWithin(sheet, start, end);
		// The rows below the block are put aside while the copies are made, so that every copy is
		// appended at the end of the sheet: creating a row above existing rows of an xlsx sheet
		// costs time in proportion to the rows before it.
		Tail tail = Tail.cut(sheet, end + 1);
		int pos = end + 1;
		for (int i = 0; i < items.size(); i++) {
			for (int k = 0; k < size; k++) {
				copyRow(sheet, start + k, pos + k);
			}
			for (CellRangeAddress region : regions) {
				// Shifted by pos - start, so a merge on row 5 of the template covers row 9 in a
				// copy written at 9.
				sheet.addMergedRegion(new CellRangeAddress(region.getFirstRow() - start + pos,
						region.getLastRow() - start + pos, region.getFirstColumn(), region.getLastColumn()));
			}
			scopes.push(new Scope(items.get(i), i));
			// Nested blocks can make this copy longer or shorter, so the next copy starts after
			// the row returned here, not at pos + size.
			int last = processRows(sheet, pos, pos + size - 1, scopes);
			scopes.pop();
			pos = last + 1;
		}
		// The rows below come back right under the last copy, with their formulas moved along.
		tail.paste(sheet, pos);
		// Removing the template rows moves everything below up by size, which the return value
		// allows for.
		removeRows(sheet, start, size);
		// For block 5..6 with three elements, copies go to 7..12 and pos is 13. After the removal
		// the copies are 5..10, and 10 is returned. With no elements, 4 (start - 1) is returned.
		return pos - 1 - size;
	}

	/**
	 * Runs a registered row command on its block.
	 * 
	 * @return the last row the command left
	 */
	private int runCommand(Sheet sheet, Block block, int to, Deque<Scope> scopes) {
		IRowCommand command = commands.get(block.name);
		if (null == command) {
			throw new AppException("模板中有未知的命令：" + block.name + "，可用的命令：each, " + commands.keySet());
		}
		int start = block.startRow;
		// owner is the scope object that has the parameter's first segment. For this, it is the
		// innermost object.
		Object owner = owner(block.param, scopes);
		Object value = PropertyUtils.THIS.equals(block.param) ? owner : resolve(block.param, scopes);
		if (null == value) {
			// nothing to show: the template rows go away
			int end = command instanceof CrossCommand ? Math.max(block.endRow, crossDataRow(sheet, start, to)) : block.endRow;
			removeRows(sheet, start, end - start + 1);
			// processRows reads endRow to work out how far the rows below moved.
			block.endRow = end;
			return start - 1;
		}
		if (command instanceof CrossCommand) {
			return runCross((CrossCommand) command, sheet, block, to, owner);
		}
		// Other commands get the block's rows and the owning object, and return the last row they
		// leave.
		return command.doCommand(block.param, start, block.endRow, owner, sheet);
	}

	/**
	 * The cross command expects its block to end at the {{data}} row; this finds that row, makes
	 * sure every cell the command reads exists, and puts the corner cells (left of the data column
	 * in the header rows) back after the command, which does not write them.
	 */
	private int runCross(CrossCommand command, Sheet sheet, Block block, int to, Object owner) {
		int start = block.startRow;
		// The block end found by findClose is replaced by the data row.
		int dataRow = crossDataRow(sheet, start, to);
		if (dataRow < 0) {
			throw new AppException("交叉表模板中没有找到数据单元格，要求格式{{data}}或{{data.xxx}}");
		}
		block.endRow = dataRow;
		int dataCol = findDataCell(sheet.getRow(dataRow)).getColumnIndex();
		for (int r = start; r <= dataRow; r++) {
			Row row = sheet.getRow(r);
			if (null == row) {
				row = sheet.createRow(r);
			}
			for (int c = 0; c <= dataCol; c++) {
				if (null == row.getCell(c)) {
					row.createCell(c);
				}
			}
		}
		// corner cells of every header row
		List<Cell[]> corners = new ArrayList<Cell[]>();
		// Header rows are start..dataRow-1. Their corner is columns 0..dataCol-1, left of the data
		// column.
		for (int r = start; r < dataRow; r++) {
			Cell[] cells = new Cell[dataCol];
			for (int c = 0; c < dataCol; c++) {
				cells[c] = sheet.getRow(r).getCell(c);
			}
			corners.add(cells);
		}
		// Text and style alternate: with dataCol 2 a row is saved as [text0, style0, text1,
		// style1].
		List<Object[]> saved = new ArrayList<Object[]>();
		for (Cell[] cells : corners) {
			Object[] values = new Object[cells.length * 2];
			for (int c = 0; c < cells.length; c++) {
				values[c * 2] = stringValue(cells[c]);
				values[c * 2 + 1] = cells[c].getCellStyle();
			}
			saved.add(values);
		}
		int last = command.doCommand(block.param, start, dataRow, owner, sheet);
		// header row k (0 based) of the template ends at dataRow + k - 1 once the command has
		// removed its two template rows
		for (int k = 0; k < saved.size(); k++) {
			Row row = sheet.getRow(dataRow + k - 1);
			if (null == row) {
				continue;
			}
			Object[] values = saved.get(k);
			for (int c = 0; c < values.length / 2; c++) {
				Cell cell = PoiUtils.insertCell(row, c);
				// Only cells the command left blank or empty are restored, so text it wrote stays.
				if (cell.getCellTypeEnum() == CellType.BLANK
						|| (cell.getCellTypeEnum() == CellType.STRING && cell.getStringCellValue().isEmpty())) {
					cell.setCellStyle((CellStyle) values[c * 2 + 1]);
					setText(cell, (String) values[c * 2]);
				}
			}
		}
		return last;
	}

	/**
	 * The first row from start to to that has a {{data...}} cell, or -1 when there is none.
	 */
	private int crossDataRow(Sheet sheet, int start, int to) {
		for (int r = start; r <= to; r++) {
			Row row = sheet.getRow(r);
			if (null != row && null != findDataCell(row)) {
				return r;
			}
		}
		return -1;
	}

	/**
	 * Only text cells count. The first cell of the row whose text starts with {{data and ends with
	 * }} is taken.
	 */
	private static Cell findDataCell(Row row) {
		for (Cell cell : row) {
			String value = stringValue(cell);
			if (null != value && value.startsWith("{{data") && value.endsWith("}}")) {
				return cell;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ blocks

	/**
	 * The block whose opening tag (not closed in the same cell) is in row r, or null.
	 */
	private Block findBlock(Sheet sheet, int r, int to) {
		Row row = sheet.getRow(r);
		// The first opening tag in column order starts the block. Later ones in the row count as
		// nested in findClose.
		for (Cell cell : row) {
			List<Tag> tags = blockTags(cell);
			for (int t = 0; t < tags.size(); t++) {
				Tag open = tags.get(t);
				if (!open.open) {
					continue;
				}
				Block block = new Block();
				block.name = open.name;
				block.param = open.param;
				block.startRow = r;
				block.endRow = r;
				block.openCell = cell;
				block.openTag = open;
				// Tags after the opening tag in the same cell are counted first. A closing tag
				// there ends the block in its own row.
				findClose(sheet, block, cell, tags.subList(t + 1, tags.size()), to);
				return block;
			}
		}
		return null;
	}

	/**
	 * Looks for the closing tag of the block after its opening tag, counting nested blocks.
	 */
	private void findClose(Sheet sheet, Block block, Cell openCell, List<Tag> restOfCell, int to) {
		int depth = 1;
		for (Tag tag : restOfCell) {
			depth += tag.open ? 1 : -1;
			if (depth == 0) {
				block.closeCell = openCell;
				block.closeTag = tag;
				return;
			}
		}
		// In the opening row, only cells to the right of the opening cell are scanned, since the
		// rest of that cell was counted above.
		for (int r = block.startRow; r <= to; r++) {
			Row row = sheet.getRow(r);
			if (null == row) {
				continue;
			}
			for (Cell cell : row) {
				if (r == block.startRow && cell.getColumnIndex() <= openCell.getColumnIndex()) {
					continue;
				}
				for (Tag tag : blockTags(cell)) {
					depth += tag.open ? 1 : -1;
					if (depth == 0) {
						// An empty {{/}} closes whatever block is open. A named one must match the
						// block.
						if (StringUtils.isNotEmpty(tag.name) && !tag.name.equals(block.name)) {
							throw new AppException("模板中 {{#" + block.name + "}} 与 {{/" + tag.name + "}} 不配对，位置："
									+ sheet.getSheetName() + "!" + cellName(cell));
						}
						block.endRow = r;
						block.closeCell = cell;
						block.closeTag = tag;
						return;
					}
				}
			}
		}
		// no closing tag: the block is its first row
	}

	/**
	 * Opening and closing tags of a cell that are not paired inside the cell itself (the pairs
	 * inside one cell repeat that cell to the right).
	 */
	private static List<Tag> blockTags(Cell cell) {
		List<Tag> tags = tags(stringValue(cell));
		if (tags.isEmpty()) {
			return tags;
		}
		boolean[] paired = new boolean[tags.size()];
		Deque<Integer> stack = new ArrayDeque<Integer>();
		// A closing tag pairs with the nearest unpaired opening tag before it. A closing tag with
		// none left is kept and may end an outer block: in "{{#each a}}{{x}}{{/each}}{{/each}}"
		// only the last tag is returned.
		for (int i = 0; i < tags.size(); i++) {
			Tag tag = tags.get(i);
			if (tag.open) {
				stack.push(i);
			} else if (!stack.isEmpty()) {
				paired[stack.pop()] = true;
				paired[i] = true;
			}
		}
		List<Tag> result = new ArrayList<Tag>();
		for (int i = 0; i < tags.size(); i++) {
			if (!paired[i]) {
				result.add(tags.get(i));
			}
		}
		return result;
	}

	/**
	 * Every {{#name param}} and {{/name}} of a text, in order.
	 */
	private static List<Tag> tags(String text) {
		if (null == text || !text.contains("{{")) {
			return Collections.emptyList();
		}
		List<Tag> tags = new ArrayList<Tag>();
		Matcher m = TOKEN.matcher(text);
		while (m.find()) {
			String inner = m.group(1).trim();
			if (inner.startsWith("#")) {
				Tag tag = new Tag(true, m.start(), m.end());
				String rest = inner.substring(1).trim();
				// The name ends at a space, tab or dot, so "{{#cross this}}" and "{{#cross.this}}"
				// both give cross with parameter this.
				int sep = StringUtils.indexOfAny(rest, ' ', '\t', '.');
				tag.name = (sep < 0 ? rest : rest.substring(0, sep)).toLowerCase();
				tag.param = sep < 0 ? "" : rest.substring(sep + 1).trim();
				// No parameter means this.
				if (tag.param.isEmpty()) {
					tag.param = PropertyUtils.THIS;
				}
				tags.add(tag);
			} else if (inner.startsWith("/")) {
				Tag tag = new Tag(false, m.start(), m.end());
				tag.name = inner.substring(1).trim().toLowerCase();
				tags.add(tag);
			}
		}
		return tags;
	}

	// ------------------------------------------------------------------ cells

	private void fillRow(Row row, Deque<Scope> scopes) {
		// Collected first because repeating or removing cells changes the row, which must not
		// happen while iterating it.
		List<Cell> cells = new ArrayList<Cell>();
		for (Cell cell : row) {
			cells.add(cell);
		}
		// right to left, so that a cell repeated to the right does not move the cells still to do
		for (int i = cells.size() - 1; i >= 0; i--) {
			Cell cell = cells.get(i);
			String text = stringValue(cell);
			// Number, formula and other non-text cells are skipped, as is text with no
			// placeholder.
			if (null == text || !text.contains("{{")) {
				continue;
			}
			List<Tag> tags = tags(text);
			Tag open = null;
			Tag close = null;
			int depth = 0;
			// Finds the first opening tag and the closing tag that brings the depth back to zero.
			// Without such a pair, fillCell blanks the tags.
			for (Tag tag : tags) {
				if (tag.open) {
					if (depth++ == 0) {
						open = tag;
					}
				} else if (depth > 0 && --depth == 0) {
					close = tag;
					break;
				}
			}
			if (null != open && null != close) {
				repeatCell(cell, text, open, close, scopes);
			} else {
				fillCell(cell, text, scopes);
			}
		}
	}

	/**
	 * Repeats a cell to the right, once for each element, and moves the cells to its right.
	 */
	private void repeatCell(Cell cell, String text, Tag open, Tag close, Deque<Scope> scopes) {
		if (!EACH.equals(open.name)) {
			throw new AppException("单元格内只能使用 each 循环：" + cellName(cell));
		}
		List<?> items = toItems(resolve(open.param, scopes));
		// The text without the two tags, e.g. "{{#each months}}{{date}}{{/each}}" becomes
		// "{{date}}". Text around the tags is kept in every copy.
		String cellText = text.substring(0, open.start) + text.substring(open.end, close.start) + text.substring(close.end);
		Row row = cell.getRow();
		int col = cell.getColumnIndex();
		// With no element the cell goes, and the cells to its right move one column left.
		if (items.isEmpty()) {
			row.removeCell(cell);
			shiftCells(row, col + 1, -1);
			return;
		}
		// The cell itself takes the first element, so the rest move n - 1 columns. With three
		// elements a cell at column 1 fills 1..3, and column 2 moves to 4.
		shiftCells(row, col + 1, items.size() - 1);
		for (int i = 0; i < items.size(); i++) {
			Cell target = PoiUtils.insertCell(row, col + i);
			if (i > 0) {
				PoiUtils.copyCell(cell, target, false);
			}
			scopes.push(new Scope(items.get(i), i));
			// Every cell, the first included, is filled from cellText with its own element as the
			// innermost scope.
			fillCell(target, cellText, scopes);
			scopes.pop();
		}
	}

	/**
	 * Moves the cells of a row from column from on by delta columns.
	 */
	private static void shiftCells(Row row, int from, int delta) {
		// getLastCellNum is one past the last cell, or -1 for an empty row, which then returns
		// here.
		int last = row.getLastCellNum() - 1;
		if (delta == 0 || last < from) {
			return;
		}
		if (delta > 0) {
			// Right shifts start at the far end and left shifts at the near end, so no cell is
			// overwritten before it has moved.
			for (int c = last; c >= from; c--) {
				moveCell(row, c, c + delta);
			}
		} else {
			for (int c = from; c <= last; c++) {
				moveCell(row, c, c + delta);
			}
		}
	}

	/**
	 * A missing source clears the destination, so empty columns move too.
	 */
	private static void moveCell(Row row, int from, int to) {
		Cell src = row.getCell(from);
		Cell dest = row.getCell(to);
		if (null == src) {
			if (null != dest) {
				row.removeCell(dest);
			}
			return;
		}
		if (null == dest) {
			dest = row.createCell(to);
		}
		PoiUtils.copyCell(src, dest, true);
		row.removeCell(src);
	}

	/**
	 * Replaces the placeholders of one cell.
	 */
	private void fillCell(Cell cell, String text, Deque<Scope> scopes) {
		Matcher m = TOKEN.matcher(text);
		// A cell that is exactly one placeholder keeps the value's type. A lone block tag leaves
		// the cell blank.
		if (m.matches()) {
			String inner = m.group(1).trim();
			if (inner.startsWith("#") || inner.startsWith("/")) {
				setText(cell, "");
				return;
			}
			setValue(cell, value(inner, scopes), format(inner));
			return;
		}
		m.reset();
		// appendReplacement needs a StringBuffer. quoteReplacement keeps $ and \ in values
		// literal. Block tags left in mixed text are dropped.
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String inner = m.group(1).trim();
			String replacement = "";
			if (!inner.startsWith("#") && !inner.startsWith("/")) {
				replacement = toText(value(inner, scopes), format(inner));
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		m.appendTail(sb);
		setText(cell, sb.toString());
	}

	private void setValue(Cell cell, Object value, String format) {
		if (null == value) {
			// Blank, not empty text, and the cell keeps its style.
			cell.setCellType(CellType.BLANK);
		} else if (value instanceof Number && null == format) {
			cell.setCellValue(((Number) value).doubleValue());
		} else if (value instanceof Boolean) {
			cell.setCellValue((Boolean) value);
		} else {
			setText(cell, toText(value, format));
		}
	}

	private String toText(Object value, String format) {
		if (null == value) {
			return "";
		}
		if (value instanceof Calendar) {
			value = ((Calendar) value).getTime();
		}
		if (value instanceof Date) {
			// The keyword date and a missing format both mean the default format.
			String pattern = null == format || "date".equalsIgnoreCase(format) ? defaultDateFormat : format;
			return new SimpleDateFormat(pattern).format((Date) value);
		}
		if (value instanceof Number) {
			if (null != format) {
				// For example, "#,##0.00" on 1234.5 gives "1,234.50".
				return new DecimalFormat(format).format(value);
			}
			// Goes through the value's own decimal text, so 1.0E7 prints as 10000000 and a Float
			// 0.1 as 0.1, not 0.10000000149011612. NaN and infinity are printed as they are
			// because BigDecimal cannot parse them.
			if (value instanceof Double || value instanceof Float) {
				double d = ((Number) value).doubleValue();
				if (Double.isNaN(d) || Double.isInfinite(d)) {
					return value.toString();
				}
				return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
			}
			if (value instanceof BigDecimal) {
				// toPlainString avoids exponents: 1E+3 prints as 1000.
				return ((BigDecimal) value).toPlainString();
			}
			return value.toString();
		}
		if (value instanceof Enum) {
			// An enum without display, or with a null display, prints its constant name.
			if (PropertyUtils.isReadable(value, "display")) {
				Object display = PropertyUtils.getProperty(value, "display");
				if (null != display) {
					return display.toString();
				}
			}
			return ((Enum<?>) value).name();
		}
		return value.toString();
	}

	private static String format(String inner) {
		// Only the first colon splits, so in {{start:HH:mm}} the format is HH:mm. A blank format
		// counts as none.
		int i = inner.indexOf(':');
		return i < 0 ? null : StringUtils.defaultIfBlank(inner.substring(i + 1).trim(), null);
	}

	// ------------------------------------------------------------------ values

	/**
	 * Value of a placeholder ({{expr}} or {{expr:format}}).
	 */
	private Object value(String inner, Deque<Scope> scopes) {
		int i = inner.indexOf(':');
		String expr = (i < 0 ? inner : inner.substring(0, i)).trim();
		// These refer to the innermost loop, also inside nested loops, and are blank at the top
		// level.
		if ("@index".equals(expr) || "@no".equals(expr)) {
			Scope scope = scopes.peek();
			if (scope.index < 0) {
				return null;
			}
			return "@no".equals(expr) ? scope.index + 1 : scope.index;
		}
		return resolve(expr, scopes);
	}

	/**
	 * A property path, looked up in the innermost object first and then outwards; null when no
	 * object has it.
	 */
	private Object resolve(String expr, Deque<Scope> scopes) {
		if (StringUtils.isBlank(expr) || PropertyUtils.THIS.equals(expr)) {
			return scopes.peek().value;
		}
		// this.x looks only in the innermost object, never outwards.
		if (expr.startsWith(PropertyUtils.THIS + ".")) {
			return property(scopes.peek().value, expr.substring(PropertyUtils.THIS.length() + 1), expr);
		}
		String first = StringUtils.substringBefore(expr, ".");
		String rest = expr.contains(".") ? StringUtils.substringAfter(expr, ".") : null;
		// ArrayDeque iterates from the last push, so the innermost scope is tried first and the
		// data last.
		for (Scope scope : scopes) {
			Object obj = scope.value;
			if (null == obj) {
				continue;
			}
			// list names a sequence scope, normally the data when it is a List or an array.
			if (LIST.equals(first) && isSequence(obj)) {
				return null == rest ? obj : property(obj, rest, expr);
			}
			// Only the first segment decides which scope is used. The rest of the path is then
			// read on that object alone.
			if (readable(obj, first)) {
				return property(obj, expr, expr);
			}
		}
		log.debug("模板占位符 {} 没有对应的值", expr);
		return null;
	}

	/**
	 * The object a row command's parameter belongs to.
	 */
	private Object owner(String param, Deque<Scope> scopes) {
		// this belongs to the innermost object, as does a parameter no scope has.
		if (!PropertyUtils.THIS.equals(param)) {
			String first = StringUtils.substringBefore(param, ".");
			for (Scope scope : scopes) {
				if (null != scope.value && readable(scope.value, first)) {
					return scope.value;
				}
			}
		}
		return scopes.peek().value;
	}

	private static Object property(Object obj, String path, String expr) {
		try {
			return PropertyUtils.getProperty(obj, path);
		} catch (AppException e) {
			throw new AppException("模板占位符 {{" + expr + "}} 取值失败：" + e.getMessage(), e);
		}
	}

	/**
	 * A Map counts a key that is present even with a null value, which stops the outward search at
	 * that map.
	 */
	private static boolean readable(Object obj, String name) {
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).containsKey(name);
		}
		return PropertyUtils.isReadable(obj, name);
	}

	private static boolean isSequence(Object obj) {
		return obj instanceof Iterable || obj instanceof Iterator || (null != obj && obj.getClass().isArray());
	}

	/**
	 * A List is used as is. Other collections, arrays (primitive ones too) and iterables are
	 * copied, and an Iterator is used up. Anything else, a Map included, is one element.
	 */
	private static List<?> toItems(Object value) {
		if (null == value) {
			return Collections.emptyList();
		}
		if (value instanceof List) {
			return (List<?>) value;
		}
		if (value instanceof Collection) {
			return new ArrayList<Object>((Collection<?>) value);
		}
		if (value.getClass().isArray()) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < Array.getLength(value); i++) {
				list.add(Array.get(value, i));
			}
			return list;
		}
		Iterator<?> it = null;
		if (value instanceof Iterable) {
			it = ((Iterable<?>) value).iterator();
		} else if (value instanceof Iterator) {
			it = (Iterator<?>) value;
		}
		if (null != it) {
			List<Object> list = new ArrayList<Object>();
			while (it.hasNext()) {
				list.add(it.next());
			}
			return list;
		}
		return Collections.singletonList(value);
	}

	// ------------------------------------------------------------------ poi helpers

	private static String stringValue(Cell cell) {
		if (null == cell) {
			return null;
		}
		// Only text and blank cells have a string value. Anything else gives null and is never
		// treated as template text.
		CellType type = cell.getCellTypeEnum();
		if (type == CellType.STRING) {
			return cell.getStringCellValue();
		}
		if (type == CellType.BLANK) {
			return "";
		}
		return null;
	}

	/**
	 * Empty text makes the cell blank, so no cell holds an empty string.
	 */
	private static void setText(Cell cell, String text) {
		if (StringUtils.isEmpty(text)) {
			cell.setCellType(CellType.BLANK);
		} else {
			cell.setCellValue(text);
		}
	}

	private static String cellName(Cell cell) {
		return new CellReference(cell.getRowIndex(), cell.getColumnIndex()).formatAsString();
	}

	private static void copyRow(Sheet sheet, int from, int to) {
		Row src = sheet.getRow(from);
		Row dest = sheet.getRow(to);
		// The target row is created even when the template row is missing, so the copies keep
		// their row positions.
		if (null == dest) {
			dest = sheet.createRow(to);
		}
		if (null == src) {
			return;
		}
		dest.setHeight(src.getHeight());
		if (src.isFormatted()) {
			dest.setRowStyle(src.getRowStyle());
		}
		for (Cell cell : src) {
			PoiUtils.copyCell(cell, PoiUtils.insertCell(dest, cell.getColumnIndex()), true);
		}
	}

	private static List<CellRangeAddress> regionsWithin(Sheet sheet, int start, int end) {
		List<CellRangeAddress> result = new ArrayList<CellRangeAddress>();
		for (CellRangeAddress region : sheet.getMergedRegions()) {
			if (region.getFirstRow() >= start && region.getLastRow() <= end) {
				result.add(region);
			}
		}
		return result;
	}

	/**
	 * Removes count rows from start on (with the merged regions inside them) and moves the rows
	 * below up.
	 */
	private static void removeRows(Sheet sheet, int start, int count) {
		if (count <= 0) {
			return;
		}
		int end = start + count - 1;
		// Goes backwards because removing a merge moves the indexes of those after it.
		for (int i = sheet.getNumMergedRegions() - 1; i >= 0; i--) {
			CellRangeAddress region = sheet.getMergedRegion(i);
			if (region.getFirstRow() >= start && region.getLastRow() <= end) {
				sheet.removeMergedRegion(i);
			}
		}
		for (int r = start; r <= end; r++) {
			Row row = sheet.getRow(r);
			if (null != row) {
				sheet.removeRow(row);
			}
		}
		int last = sheet.getLastRowNum();
		if (end + 1 <= last) {
			// Row heights move with the rows.
			sheet.shiftRows(end + 1, last, -count, true, false);
		}
	}

	// ------------------------------------------------------------------ helper types

	/**
	 * The rows from a row on to the end of a sheet (values, styles, heights and the merged regions
	 * inside them), taken out of the sheet and put back lower down.
	 */
	private static class Tail {
		private final List<Object[]> rows = new ArrayList<Object[]>();
		private final List<CellRangeAddress> regions = new ArrayList<CellRangeAddress>();
		private int from;
		private int last;

		static Tail cut(Sheet sheet, int from) {
			Tail tail = new Tail();
			int last = sheet.getLastRowNum();
			tail.from = from;
			tail.last = last;
			if (from > last) {
				return tail;
			}
			for (int i = sheet.getNumMergedRegions() - 1; i >= 0; i--) {
				CellRangeAddress region = sheet.getMergedRegion(i);
				// Merges starting at or below from are kept relative to from. One starting above
				// it stays in the sheet.
				if (region.getFirstRow() >= from) {
					tail.regions.add(new CellRangeAddress(region.getFirstRow() - from, region.getLastRow() - from,
							region.getFirstColumn(), region.getLastColumn()));
					sheet.removeMergedRegion(i);
				}
			}
			for (int r = from; r <= last; r++) {
				Row row = sheet.getRow(r);
				if (null == row) {
					continue;
				}
				List<Object[]> cells = new ArrayList<Object[]>();
				for (Cell cell : row) {
					Object value;
					switch (cell.getCellTypeEnum()) {
					case STRING:
						value = cell.getRichStringCellValue();
						break;
					case NUMERIC:
						value = cell.getNumericCellValue();
						break;
					case BOOLEAN:
						value = cell.getBooleanCellValue();
						break;
					case FORMULA:
						// A StringBuilder marks a formula so that paste can tell it from text.
						value = new StringBuilder(cell.getCellFormula());
						break;
					default:
						value = null;
						break;
					}
					cells.add(new Object[] { cell.getColumnIndex(), cell.getCellStyle(), value });
				}
				// Per row: offset from from, height, row style or null, and [column, style, value]
				// for each cell.
				tail.rows.add(new Object[] { r - from, row.getHeight(), row.isFormatted() ? row.getRowStyle() : null, cells });
			}
			for (int r = last; r >= from; r--) {
				Row row = sheet.getRow(r);
				if (null != row) {
					sheet.removeRow(row);
				}
			}
			return tail;
		}

		@SuppressWarnings("unchecked")
		void paste(Sheet sheet, int at) {
			for (Object[] data : rows) {
				// Same offset as before, so gaps between rows are kept.
				Row row = sheet.createRow(at + (Integer) data[0]);
				row.setHeight((Short) data[1]);
				if (null != data[2]) {
					row.setRowStyle((CellStyle) data[2]);
				}
				for (Object[] c : (List<Object[]>) data[3]) {
					Cell cell = row.createCell((Integer) c[0]);
					cell.setCellStyle((CellStyle) c[1]);
					Object value = c[2];
					if (value instanceof RichTextString) {
						cell.setCellValue((RichTextString) value);
					} else if (value instanceof Double) {
						cell.setCellValue((Double) value);
					} else if (value instanceof Boolean) {
						cell.setCellValue((Boolean) value);
					} else if (value instanceof StringBuilder) {
						// References into the cut rows move by at - from. Cut at 10 and pasted at
						// 25, a reference to row index 11 points to 26.
						cell.setCellFormula(shiftFormula(sheet, value.toString(), from, last, at - from));
					}
				}
			}
			for (CellRangeAddress region : regions) {
				sheet.addMergedRegion(new CellRangeAddress(region.getFirstRow() + at, region.getLastRow() + at,
						region.getFirstColumn(), region.getLastColumn()));
			}
		}

		/** Moves the references of a formula that point into rows from..last by n rows. */
		private static String shiftFormula(Sheet sheet, String formula, int from, int last, int n) {
			Workbook book = sheet.getWorkbook();
			FormulaParsingWorkbook parsing;
			FormulaRenderingWorkbook rendering;
			SpreadsheetVersion version;
			// Left unchanged when the rows did not move or the workbook is neither xlsx nor xls.
			if (n == 0) {
				return formula;
			} else if (book instanceof XSSFWorkbook) {
				XSSFEvaluationWorkbook wb = XSSFEvaluationWorkbook.create((XSSFWorkbook) book);
				parsing = wb;
				rendering = wb;
				version = SpreadsheetVersion.EXCEL2007;
			} else if (book instanceof HSSFWorkbook) {
				HSSFEvaluationWorkbook wb = HSSFEvaluationWorkbook.create((HSSFWorkbook) book);
				parsing = wb;
				rendering = wb;
				version = SpreadsheetVersion.EXCEL97;
			} else {
				return formula;
			}
			int index = book.getSheetIndex(sheet);
			try {
				Ptg[] ptgs = FormulaParser.parse(formula, parsing, FormulaType.CELL, index);
				FormulaShifter shifter = FormulaShifter.createForRowShift(index, sheet.getSheetName(), from, last, n, version);
				// adjustFormula reports whether anything changed. An unchanged or unparsable
				// formula is kept as written.
				return shifter.adjustFormula(ptgs, index) ? FormulaRenderer.toFormulaString(rendering, ptgs) : formula;
			} catch (FormulaParseException e) {
				return formula;
			}
		}
	}

	/** One level of data: the merge data, or an element of a loop with its index. */
	private static class Scope {
		final Object value;
		/**
		 * -1 for the data, otherwise the element's index from 0.
		 */
		final int index;

		Scope(Object value, int index) {
			this.value = value;
			this.index = index;
		}
	}

	/** {{#name param}} or {{/name}} at start..end of a cell text. */
	private static class Tag {
		final boolean open;
		/**
		 * Offsets of the tag in the cell text, end exclusive.
		 */
		final int start;
		final int end;
		String name;
		String param;

		Tag(boolean open, int start, int end) {
			this.open = open;
			this.start = start;
			this.end = end;
		}
	}

	/** Rows startRow..endRow governed by a row command. */
	private static class Block {
		String name;
		String param;
		int startRow;
		/**
		 * Stays equal to startRow, with closeCell null, when no closing tag was found.
		 */
		int endRow;
		Cell openCell;
		Tag openTag;
		Cell closeCell;
		Tag closeTag;

		/** Takes the opening and closing tags out of their cells. */
		void strip() {
			// Both tags in one cell are removed in one step because the offsets refer to the
			// original text. Removing one first would move the other.
			if (null != closeCell && closeCell == openCell) {
				String text = stringValue(openCell);
				setText(openCell, text.substring(0, openTag.start) + text.substring(openTag.end, closeTag.start)
						+ text.substring(closeTag.end));
				return;
			}
			String text = stringValue(openCell);
			setText(openCell, text.substring(0, openTag.start) + text.substring(openTag.end));
			if (null != closeCell) {
				text = stringValue(closeCell);
				setText(closeCell, text.substring(0, closeTag.start) + text.substring(closeTag.end));
			}
		}
	}
}
