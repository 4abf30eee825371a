/*
 * Parses a constraint string once into a tree of ExprNode objects and then tests many property
 * sets against that tree. parse drives a recursive-descent parser with one method per precedence
 * level, reading tokens on demand through nextToken and peekToken, which share the cursor m_pos.
 * Type rules are checked as each node is built, so any tree that parses is well typed. evaluate
 * walks the stored m_root, and a runtime failure makes that offer fail to match rather than
 * raising an error.
 */
package UK.ac.seltavia.ics.followme.trader;

/**
 * A constraint on the properties of offers, in the trader constraint language:
 * <pre>
 *   or, and, not          boolean operators (lowest precedence first)
 *   == != < <= > >=       comparisons; ~ is true when the right string occurs in the left
 *   + - * /, unary -      arithmetic
 *   exist Name            true when the offer has the property
 *   Name, 12, 1.5, 'text', TRUE, FALSE, ( ... )
 * </pre>
 * Property names must be in the context profile, which gives their types.
 * An empty constraint matches every offer.
 */
final class Constraint
{
	private ContextProfile m_profile;
	private ExprNode m_root;

	private String m_text;
	private int m_pos;

	public Constraint(ContextProfile profile)
	{
		m_profile = profile;
	}

	/**
	 * Parses and type-checks the constraint.
	 * @exception ParseException The constraint is not well formed, names a property
	 * the profile does not hold, or mixes types that do not go together.
	 */
	public void parse(String str) throws ParseException
	{
		m_text = str;
		m_pos = 0;
		// m_root is cleared first, so if parsing throws the constraint is left empty and evaluate
		// accepts every offer until a later parse succeeds.
		m_root = null;
		if (peekToken() == null)
		{
			return;
		}
		ExprNode root = parseOr();
		// parseOr stops at the first token it cannot use, so leftover text is caught here; for a <
		// b < c, parseCompare takes only a < b and the second < is reported.
		if (peekToken() != null)
		{
			throw new ParseException("unexpected '" + peekToken() + "' at " + m_pos);
		}
		// An expression such as Price + 1 parses, but it is rejected here because the whole
		// constraint must be boolean.
		checkBoolean(root, "constraint");
		m_root = root;
	}

	/**
	 * True when the properties satisfy the constraint. A missing property, or a value
	 * whose type does not fit the operator, makes the constraint false.
	 */
	public boolean evaluate(PropertySource props)
	{
		if (m_root == null)
		{
			return true;
		}
		// Each catch covers a runtime failure for one offer: a property it lacks, a type a Value
		// method rejects, a value of an unexpected class, or an integer division by zero.
		try
		{
			return ((Boolean) m_root.evaluate(props).getValue()).booleanValue();
		}
		catch (MissingPropertyException e)
		{
			return false;
		}
		catch (IllegalArgumentException e)
		{
			return false;
		}
		catch (ClassCastException e)
		{
			return false;
		}
		catch (ArithmeticException e)
		{
			return false;
		}
	}

	private ExprNode parseOr() throws ParseException
	{
		ExprNode left = parseAnd();
		// The loop makes or left-associative: a or b or c builds OrNode(OrNode(a, b), c); parseAnd
		// does the same for and.
		while (acceptWord("or"))
		{
			ExprNode right = parseAnd();
			checkBoolean(left, "or");
			checkBoolean(right, "or");
			left = new OrNode(left, right);
		}
		return left;
	}

	private ExprNode parseAnd() throws ParseException
	{
		ExprNode left = parseNot();
		while (acceptWord("and"))
		{
			ExprNode right = parseNot();
			checkBoolean(left, "and");
			checkBoolean(right, "and");
			left = new AndNode(left, right);
		}
		return left;
	}

	private ExprNode parseNot() throws ParseException
	{
		// not recurses into itself, so not not a nests two NotNodes, and it binds looser than
		// comparisons: not x < 3 negates the whole comparison.
		if (acceptWord("not"))
		{
			ExprNode child = parseNot();
			checkBoolean(child, "not");
			return new NotNode(child);
		}
		return parseCompare();
	}

	private ExprNode parseCompare() throws ParseException
	{
		ExprNode left = parseSum();
		// At most one comparison is taken here; any other token ends the expression and is left
		// for the caller.
		String op = peekToken();
		if (op == null)
		{
			return left;
		}
		if (op.equals("~"))
		{
			nextToken();
			ExprNode right = parseSum();
			if (typeOf(left) != 8 || typeOf(right) != 8)
			{
				throw new ParseException("~ needs two strings");
			}
			return new SubstrNode(left, right);
		}
		if (!(op.equals("==") || op.equals("!=") || op.equals("<") || op.equals("<=")
			|| op.equals(">") || op.equals(">=")))
		{
			return left;
		}
		nextToken();
		ExprNode right = parseSum();
		int t1 = typeOf(left);
		int t2 = typeOf(right);
		boolean numbers = isNumber(t1) && isNumber(t2);
		// Strings (type 8) may use any operator, booleans (type 0) only == and !=, and any two
		// types in the 1 to 6 range may be compared with each other; TRUE < FALSE and 1 == 'x'
		// both fail here.
		boolean same = (t1 == t2) && (t1 == 8 || (t1 == 0 && (op.equals("==") || op.equals("!="))));
		if (!numbers && !same)
		{
			throw new ParseException("cannot compare types " + t1 + " and " + t2 + " with " + op);
		}
		if (op.equals("==")) return new EqNode(left, right);
		if (op.equals("!=")) return new NeqNode(left, right);
		if (op.equals("<")) return new LessNode(left, right);
		if (op.equals("<=")) return new LessEqNode(left, right);
		if (op.equals(">")) return new GreaterNode(left, right);
		return new GreaterEqNode(left, right);
	}

	private ExprNode parseSum() throws ParseException
	{
		ExprNode left = parseProduct();
		// Like or and and, sums loop left to right, so 10 - 3 - 2 builds Subtract(Subtract(10, 3),
		// 2) and evaluates to 5.
		for (String op = peekToken(); "+".equals(op) || "-".equals(op); op = peekToken())
		{
			nextToken();
			ExprNode right = parseProduct();
			checkNumbers(left, right, op);
			left = op.equals("+") ? new AddNode(left, right) : new SubtractNode(left, right);
		}
		return left;
	}

	private ExprNode parseProduct() throws ParseException
	{
		ExprNode left = parseUnary();
		for (String op = peekToken(); "*".equals(op) || "/".equals(op); op = peekToken())
		{
			nextToken();
			ExprNode right = parseUnary();
			checkNumbers(left, right, op);
			left = op.equals("*") ? new MultiplyNode(left, right) : new DivideNode(left, right);
		}
		return left;
	}

	private ExprNode parseUnary() throws ParseException
	{
		// Number tokens never include a sign: -3 becomes a NegNode over the constant 3, and - -3
		// nests two.
		if ("-".equals(peekToken()))
		{
			nextToken();
			ExprNode child = parseUnary();
			if (!isNumber(typeOf(child)))
			{
				throw new ParseException("unary - needs a number");
			}
			return new NegNode(child);
		}
		if (acceptWord("exist"))
		{
			String name = nextToken();
			if (name == null || !isName(name) || isKeyword(name))
			{
				throw new ParseException("exist needs a property name");
			}
			return new ExistNode(propertyNode(name));
		}
		return parsePrimary();
	}

	private ExprNode parsePrimary() throws ParseException
	{
		String token = nextToken();
		if (token == null)
		{
			throw new ParseException("constraint ends too early");
		}
		if (token.equals("("))
		{
			ExprNode inner = parseOr();
			if (!")".equals(nextToken()))
			{
				throw new ParseException("missing ')'");
			}
			return inner;
		}
		if (token.charAt(0) == '\'')
		{
			// The tokenizer keeps one leading quote to mark string literals, so 'and' arrives as
			// "'and" and is never taken for the keyword; substring(1) drops that mark.
			return new ConstantNode(new StringValue(token.substring(1)));
		}
		if (Character.isDigit(token.charAt(0)) || token.charAt(0) == '.')
		{
			try
			{
				// A dot or an exponent makes a double, otherwise a long: 12 is a LongValue, while
				// 12.0 and 1e3 are DoubleValues; 1.2.3 and 2e survive the tokenizer but fail to
				// parse here.
				if (token.indexOf('.') >= 0 || token.indexOf('e') >= 0 || token.indexOf('E') >= 0)
				{
					return new ConstantNode(new DoubleValue(Double.parseDouble(token)));
				}
				return new ConstantNode(new LongValue(Long.parseLong(token)));
			}
			catch (NumberFormatException e)
			{
				throw new ParseException("bad number " + token);
			}
		}
		if (token.equalsIgnoreCase("TRUE") || token.equalsIgnoreCase("FALSE"))
		{
			return new ConstantNode(ValueFactory.createBoolean(token.equalsIgnoreCase("TRUE")));
		}
		// Keywords match case-sensitively except TRUE and FALSE, so And is a property name while
		// true is a boolean.
		if (isName(token) && !isKeyword(token))
		{
			return propertyNode(token);
		}
		throw new ParseException("unexpected '" + token + "'");
	}

	private PropertyNode propertyNode(String name) throws ParseException
	{
		// Names unknown to the profile fail at parse time, and the profile supplies the static
		// type that the checks above rely on.
		if (m_profile == null || m_profile.getProperties() == null || !m_profile.exists(name))
		{
			throw new ParseException("unknown property " + name);
		}
		return new PropertyNode(name, m_profile.getPropertyType(name));
	}

	private static int typeOf(ExprNode node)
	{
		return node.getType().getId();
	}

	private static boolean isNumber(int type)
	{
		return type >= 1 && type <= 6;
	}

	private static void checkBoolean(ExprNode node, String op) throws ParseException
	{
		if (typeOf(node) != 0)
		{
			throw new ParseException(op + " needs a boolean, not type " + typeOf(node));
		}
	}

	private static void checkNumbers(ExprNode left, ExprNode right, String op) throws ParseException
	{
		if (!isNumber(typeOf(left)) || !isNumber(typeOf(right)))
		{
			throw new ParseException(op + " needs numbers");
		}
	}

	private static boolean isName(String token)
	{
		return Character.isLetter(token.charAt(0)) || token.charAt(0) == '_';
	}

	private static boolean isKeyword(String token)
	{
		return token.equals("and") || token.equals("or") || token.equals("not")
			|| token.equals("exist") || token.equalsIgnoreCase("TRUE") || token.equalsIgnoreCase("FALSE");
	}

	private boolean acceptWord(String word) throws ParseException
	{
		if (word.equals(peekToken()))
		{
			nextToken();
			return true;
		}
		return false;
	}

	private String peekToken() throws ParseException
	{
		// Looking ahead runs the full tokenizer and then restores the cursor, so a peek can itself
		// throw on a bad character or an unterminated string.
		int pos = m_pos;
		String token = nextToken();
		m_pos = pos;
		return token;
	}

	/**
	 * The next token, or null at the end. A string literal comes back as its text
	 * after one leading quote; inside it \' stands for a quote and \\ for a backslash.
	 */
	private String nextToken() throws ParseException
	{
		int n = m_text.length();
		while (m_pos < n && Character.isWhitespace(m_text.charAt(m_pos)))
		{
			m_pos++;
		}
		if (m_pos >= n)
		{
			return null;
		}
		int start = m_pos;
		char c = m_text.charAt(m_pos);
		if (c == '\'')
		{
			StringBuffer buf = new StringBuffer("'");
			m_pos++;
			while (true)
			{
				if (m_pos >= n)
				{
					throw new ParseException("unterminated string at " + start);
				}
				c = m_text.charAt(m_pos++);
				if (c == '\'')
				{
					return buf.toString();
				}
				// A backslash takes the next character literally, so \' and \\ each add one
				// character; a backslash at the very end is kept, and the loop then reports the
				// unterminated string.
				if (c == '\\' && m_pos < n)
				{
					c = m_text.charAt(m_pos++);
				}
				buf.append(c);
			}
		}
		if (Character.isLetter(c) || c == '_')
		{
			while (m_pos < n && (Character.isLetterOrDigit(m_text.charAt(m_pos)) || m_text.charAt(m_pos) == '_'))
			{
				m_pos++;
			}
			return m_text.substring(start, m_pos);
		}
		// A number may start with a digit or with a dot followed by a digit, so .5 is a token; a
		// lone dot falls through and is rejected below.
		if (Character.isDigit(c) || (c == '.' && m_pos + 1 < n && Character.isDigit(m_text.charAt(m_pos + 1))))
		{
			while (m_pos < n && (Character.isDigit(m_text.charAt(m_pos)) || m_text.charAt(m_pos) == '.'))
			{
				m_pos++;
			}
			if (m_pos < n && (m_text.charAt(m_pos) == 'e' || m_text.charAt(m_pos) == 'E'))
			{
				m_pos++;
				if (m_pos < n && (m_text.charAt(m_pos) == '+' || m_text.charAt(m_pos) == '-'))
				{
					m_pos++;
				}
				while (m_pos < n && Character.isDigit(m_text.charAt(m_pos)))
				{
					m_pos++;
				}
			}
			return m_text.substring(start, m_pos);
		}
		// Two-character operators are tried before the single-character set so that <= is not
		// split into < and =; a lone = or ! is an error.
		if (m_text.startsWith("==", m_pos) || m_text.startsWith("!=", m_pos)
			|| m_text.startsWith("<=", m_pos) || m_text.startsWith(">=", m_pos))
		{
			m_pos += 2;
			return m_text.substring(start, m_pos);
		}
		if ("()<>+-*/~".indexOf(c) >= 0)
		{
			m_pos++;
			return m_text.substring(start, m_pos);
		}
		throw new ParseException("unexpected character '" + c + "' at " + start);
	}
}
