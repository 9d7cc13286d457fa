parser grammar FeatherParser;

options { tokenVocab = FeatherLexer; }

featherFile : hashBangLine? anysemi* preamble anysemi* (topLevelObject anysemi*)* EOF ;

hashBangLine : HashBangLine ;

preamble : packageHeader? libraryIncludeImportList ;

packageHeader : PACKAGE identifier semi ;

libraryIncludeImportList : ((libraryHeader | includeHeader | importHeader) anysemi*)* ;

libraryHeader : LIBRARY lineStringLiteral semi ;

importHeader
    : IMPORT identifier (DOT MULT | importAlias)? semi
    | IMPORT_STATIC identifier (HASH simpleIdentifier)? semi
    ;

includeHeader : INCLUDE lineStringLiteral semi ;

importAlias : AS simpleIdentifier ;

topLevelObject : classDeclaration ;

classDeclaration : annotations? classModifiersAndName classDetails ;

classDetails : primaryConstructorParameters? (NL* COLON NL* extendsList)? (NL* classBody)? ;

classModifiersAndName : ABSTRACT? (CLASS | INTERFACE | ENUM) simpleIdentifier ;

primaryConstructorParameters : LPAREN (constructorParameter (COMMA constructorParameter)*)? RPAREN ;

constructorParameter : (VAL | VAR)? simpleIdentifier COLON type ;

extendsList : extendsSpecifier (NL* COMMA NL* extendsSpecifier)* ;

extendsSpecifier : constructorInvocation | type ;

constructorInvocation : type valueArguments ;

classBody : LCURL anysemi* enumValues? classMemberDeclarations RCURL ;

enumValues : enumValue (NL* COMMA NL* enumValue)* anysemi* ;

enumValue : simpleIdentifier enumArguments? ;

enumArguments : LPAREN (expression (COMMA expression)*)? RPAREN ;

classMemberDeclarations : ((fieldDeclaration | methodDeclaration | initBlock) anysemi*)* ;

fieldDeclaration : annotations? STATIC? (VAL | VAR) fieldDeclarationDescription (NL* ASSIGN NL* expression)? ;

fieldDeclarationDescription : simpleIdentifier (COLON type)? ;

annotations : (annotation NL*)+ ;

annotation : AT identifier annotationValues? ;

annotationValues : LPAREN (annotationValue (COMMA annotationValue)*)? RPAREN ;

annotationValue : (simpleIdentifier ASSIGN)? expression ;

initBlock : INIT NL* block ;

variableDeclaration : simpleIdentifier (COLON type)? ;

methodDeclaration : annotations? (ABSTRACT | STATIC | OVERRIDE)* FUNC methodDescription (NL* methodBody)? ;

methodDescription : simpleIdentifier methodValueParameters (COLON type)? ;

methodValueParameters : LPAREN (methodParameter (COMMA methodParameter)*)? RPAREN ;

methodParameter : simpleIdentifier COLON type ELLIPSIS? ;

methodBody : methodBlock | ASSIGN NL* expression ;

methodBlock : LCURL statements RCURL ;

block : LCURL statements RCURL ;

controlStructureBody : block | statement ;

statements : anysemi* (statement (anysemi+ statement)* anysemi*)? ;

statement
    : localVariableDeclaration
    | throwStatement
    | returnStatement
    | continueStatement
    | breakStatement
    | expression
    ;

localVariableDeclaration : (VAL | VAR) variableDeclaration (NL* ASSIGN NL* expression)? ;

throwStatement : THROW NL* expression ;

returnStatement : RETURN expression? ;

continueStatement : CONTINUE ;

breakStatement : BREAK ;

expression : disjunction ((ASSIGN | ADD_ASSIGNMENT | SUB_ASSIGNMENT | MULT_ASSIGNMENT | DIV_ASSIGNMENT | MOD_ASSIGNMENT) NL* disjunction)? ;

disjunction : conjunction (NL* DISJ NL* conjunction)* ;

conjunction : equalityComparison (NL* CONJ NL* equalityComparison)* ;

equalityComparison : comparison ((EQEQ | EXCL_EQ | EQEQEQ | EXCL_EQEQ) NL* comparison)* ;

comparison : namedInfix ((LANGLE | RANGLE | LE | GE) NL* namedInfix)? ;

namedInfix
    : elvisExpression ((IN | NOT_IN) NL* elvisExpression)?
    | elvisExpression (IS | NOT_IS) NL* type
    ;

elvisExpression : infixFunctionCall (NL* ELVIS NL* infixFunctionCall)* ;

infixFunctionCall : mapToExpression (simpleIdentifier NL* mapToExpression)* ;

mapToExpression : rangeExpression (ARROW NL* rangeExpression)? ;

rangeExpression : additiveExpression (RANGE NL* additiveExpression)? ;

additiveExpression : multiplicativeExpression ((ADD | SUB) NL* multiplicativeExpression)* ;

multiplicativeExpression : powerExpression ((MULT | DIV | MOD) NL* powerExpression)* ;

powerExpression : typeRHS (POWER NL* powerExpression)? ;

typeRHS : prefixUnaryExpression (AS NL* type)* ;

prefixUnaryExpression : (SUB | ADD | EXCL | INCR | DECR) prefixUnaryExpression | invokableExpression ;

invokableExpression : postfixUnaryExpression valueArguments* ;

postfixUnaryExpression
    : (methodCall | curriedFunction | function | with | atomicExpression)
      (nonStaticMethodCall | fieldAccess | arrayAccess | receiverAction | INCR | DECR)*
    ;

function : type? COLONCOLON simpleIdentifier ;

curriedFunction : type? COLONCOLON simpleIdentifier valueArguments ;

nonStaticMethodCall : NL* DOT simpleIdentifier callSuffix ;

methodCall : simpleIdentifier callSuffix ;

receiverAction : receiverDescription NL* block ;

receiverDescription : DOUBLE_ARROW ;

with : withDescription NL* block ;

withDescription : WITH LPAREN expression RPAREN ;

fieldAccess : NL* DOT simpleIdentifier ;

arrayAccess : LSQUARE expression RSQUARE ;

callSuffix : typeArguments? valueArguments ;

valueArguments : LPAREN (valueArgument (COMMA valueArgument)*)? RPAREN ;

valueArgument : expression ;

typeArguments : LANGLE typeProjection (COMMA typeProjection)* RANGLE ;

typeProjection : type ;

atomicExpression
    : parenthesizedExpression
    | literalConstant
    | thisExpression
    | superExpression
    | ifExpression
    | forExpression
    | whileExpression
    | doWhileExpression
    | tryExpression
    | commandLiteral
    | ident
    ;

thisExpression : THIS ;

superExpression : SUPER ;

ident : simpleIdentifier ;

parenthesizedExpression : LPAREN expression RPAREN ;

ifExpression : IF LPAREN expression RPAREN NL* controlStructureBody (SEMICOLON? NL* ELSE NL* controlStructureBody)? ;

forExpression : FOR LPAREN forSetup RPAREN NL* forBody ;

forSetup : variableDeclaration IN expression ;

forBody : controlStructureBody ;

whileExpression : WHILE LPAREN expression RPAREN NL* whileBody ;

doWhileExpression : DO NL* whileBody NL* WHILE LPAREN expression RPAREN ;

whileBody : controlStructureBody ;

tryExpression : TRY NL* tryBlock (NL* catchBlock)* (NL* finallyBlock)? ;

tryBlock : block ;

catchBlock : CATCH LPAREN simpleIdentifier COLON type RPAREN NL* block ;

finallyBlock : FINALLY NL* block ;

literalConstant
    : booleanLiteral
    | nullLiteral
    | characterLiteral
    | byteLiteral
    | shortLiteral
    | intLiteral
    | longLiteral
    | floatLiteral
    | doubleLiteral
    | realLiteral
    | stringLiteral
    ;

nullLiteral : NULL ;

booleanLiteral : TRUE | FALSE ;

characterLiteral : CharacterLiteral ;

byteLiteral : ByteLiteral ;

shortLiteral : ShortLiteral ;

intLiteral : IntegerLiteral ;

longLiteral : LongLiteral ;

floatLiteral : FloatLiteral ;

doubleLiteral : DoubleLiteral ;

realLiteral : RealLiteral ;

stringLiteral : lineStringLiteral | multiLineStringLiteral ;

lineStringLiteral : QUOTE_OPEN (lineStringContent | lineStringExpression)* QUOTE_CLOSE ;

multiLineStringLiteral : TRIPLE_QUOTE_OPEN (multiLineStringContent | multiLineStringExpression | multiLineStringQuote)* TRIPLE_QUOTE_CLOSE ;

lineStringContent : LineStrText | LineStrEscapedChar | LineStrRef ;

lineStringExpression : LineStrExprStart expression RCURL ;

multiLineStringContent : MultiLineStrText | MultiLineStrRef ;

multiLineStringExpression : MultiLineStrExprStart expression RCURL ;

multiLineStringQuote : MultiLineStrQuote ;

commandLiteral : COMMAND_OPEN (commandContent | commandExpression)* COMMAND_CLOSE ;

commandContent : CommandText | CommandEscapedChar | CommandRef ;

commandExpression : CommandExprStart expression RCURL ;

type : nonFunctionType | functionType ;

nonFunctionType : simpleUserType ;

functionType : LPAREN (type (COMMA type)*)? RPAREN ARROW functionTypeReturn ;

functionTypeReturn : type ;

genericSpec : LANGLE type (COMMA type)* RANGLE ;

simpleUserType : identifier genericSpec? ;

identifier : simpleIdentifier (DOT simpleIdentifier)* ;

simpleIdentifier : Identifier ;

semi : (SEMICOLON | NL) NL* | EOF ;

anysemi : NL | SEMICOLON ;
