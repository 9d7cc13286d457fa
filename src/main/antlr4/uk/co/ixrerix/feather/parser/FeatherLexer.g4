lexer grammar FeatherLexer;

@members {
    // Open brackets: '(' '[' '{', and '$' for a string or command's ${ }. Newlines inside
    // round/square brackets and ${ } do not end statements.
    private final java.util.ArrayDeque<Character> nesting = new java.util.ArrayDeque<>();

    private void open(char c) { nesting.push(c); }

    private void close() {
        if (!nesting.isEmpty() && nesting.pop() == '$') popMode();
    }

    private boolean inBrackets() {
        Character c = nesting.peek();
        return c != null && c != '{';
    }
}

HashBangLine : '#!' ~[\r\n]* ;

DelimitedComment : '/*' .*? '*/' -> channel(HIDDEN) ;
LineComment : '//' ~[\r\n]* -> channel(HIDDEN) ;
WS : [ \t\f]+ -> channel(HIDDEN) ;
NL : ('\r'? '\n' | '\r') { if (inBrackets()) setChannel(HIDDEN); } ;

ELLIPSIS : '...' ;
RANGE : '..' ;
DOT : '.' ;
COMMA : ',' ;
LPAREN : '(' { open('('); } ;
RPAREN : ')' { close(); } ;
LSQUARE : '[' { open('['); } ;
RSQUARE : ']' { close(); } ;
LCURL : '{' { open('{'); } ;
RCURL : '}' { close(); } ;
MULT_ASSIGNMENT : '*=' ;
DIV_ASSIGNMENT : '/=' ;
MOD_ASSIGNMENT : '%=' ;
ADD_ASSIGNMENT : '+=' ;
SUB_ASSIGNMENT : '-=' ;
INCR : '++' ;
DECR : '--' ;
MULT : '*' ;
MOD : '%' ;
DIV : '/' ;
ADD : '+' ;
SUB : '-' ;
POWER : '^' ;
CONJ : '&&' ;
DISJ : '||' ;
NOT_IN : '!in' { !Character.isJavaIdentifierPart(_input.LA(1)) }? ;
NOT_IS : '!is' { !Character.isJavaIdentifierPart(_input.LA(1)) }? ;
EXCL_EQEQ : '!==' ;
EXCL_EQ : '!=' ;
EXCL : '!' ;
COLONCOLON : '::' ;
COLON : ':' ;
SEMICOLON : ';' ;
EQEQEQ : '===' ;
EQEQ : '==' ;
DOUBLE_ARROW : '=>' ;
ASSIGN : '=' ;
ARROW : '->' ;
ELVIS : '?:' ;
LE : '<=' ;
GE : '>=' ;
LANGLE : '<' ;
RANGLE : '>' ;
AT : '@' ;
HASH : '#' ;
COMMAND_OPEN : '$(' -> pushMode(Command) ;
TRIPLE_QUOTE_OPEN : '"""' -> pushMode(MultiLineString) ;
QUOTE_OPEN : '"' -> pushMode(LineString) ;

PACKAGE : 'package' ;
IMPORT : 'import' ;
IMPORT_STATIC : 'importStatic' ;
INCLUDE : 'include' ;
LIBRARY : 'library' ;
CLASS : 'class' ;
INTERFACE : 'interface' ;
ENUM : 'enum' ;
ABSTRACT : 'abstract' ;
STATIC : 'static' ;
OVERRIDE : 'override' ;
FUNC : 'func' ;
VAL : 'val' ;
VAR : 'var' ;
INIT : 'init' ;
AS : 'as' ;
IS : 'is' ;
IN : 'in' ;
IF : 'if' ;
ELSE : 'else' ;
FOR : 'for' ;
WHILE : 'while' ;
DO : 'do' ;
TRY : 'try' ;
CATCH : 'catch' ;
FINALLY : 'finally' ;
THROW : 'throw' ;
RETURN : 'return' ;
BREAK : 'break' ;
CONTINUE : 'continue' ;
THIS : 'this' ;
SUPER : 'super' ;
WITH : 'with' ;
NULL : 'null' ;
TRUE : 'true' ;
FALSE : 'false' ;

RealLiteral : Digits '.' Digits Exponent? | Digits Exponent ;
FloatLiteral : Digits ('.' Digits)? Exponent? [fF] ;
DoubleLiteral : Digits ('.' Digits)? Exponent? [dD] ;
LongLiteral : (Digits | HexNumber) [lL] ;
ByteLiteral : Digits [bB] ;
ShortLiteral : Digits [sS] ;
IntegerLiteral : Digits | HexNumber ;
CharacterLiteral : '\'' (EscapedChar | ~[\r\n'\\]) '\'' ;

Identifier : IdentifierText ;

fragment Digits : [0-9]+ ;
fragment HexNumber : '0' [xX] [0-9a-fA-F]+ ;
fragment Exponent : [eE] [+-]? Digits ;
fragment EscapedChar : '\\' ([tnr'"\\$] | 'u' [0-9a-fA-F] [0-9a-fA-F] [0-9a-fA-F] [0-9a-fA-F]) ;
fragment IdentifierText : [\p{L}_] [\p{L}_0-9]* ;

mode LineString ;

QUOTE_CLOSE : '"' -> popMode ;
LineStrRef : '$' IdentifierText ;
LineStrText : ~[\\"$]+ | '$' ;
LineStrEscapedChar : EscapedChar ;
LineStrExprStart : '${' { open('$'); pushMode(DEFAULT_MODE); } ;

mode MultiLineString ;

TRIPLE_QUOTE_CLOSE : '"""' -> popMode ;
MultiLineStrQuote : '"' '"'? ;
MultiLineStrRef : '$' IdentifierText ;
MultiLineStrText : ~["$]+ | '$' ;
MultiLineStrExprStart : '${' { open('$'); pushMode(DEFAULT_MODE); } ;

mode Command ;

COMMAND_CLOSE : ')' -> popMode ;
CommandRef : '$' IdentifierText ;
CommandText : ~[\\)$]+ | '$' ;
CommandEscapedChar : '\\' . ;
CommandExprStart : '${' { open('$'); pushMode(DEFAULT_MODE); } ;
